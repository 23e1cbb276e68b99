package com.pelvotix.spigotplugin.menu.exception;

/**
 * 命令行格式错误
 */
public class CmdFormatException extends Exception {
}
