package com.pelvotix.spigotplugin.menu.core.exception;

public class ConditionFailException extends Exception {
}
