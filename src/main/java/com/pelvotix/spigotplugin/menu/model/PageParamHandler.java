/*
 * Contract for turning a configured value and named parameters into a ParamsValue for one user;
 * failures surface as ContextErrorException.
 */
package com.pelvotix.spigotplugin.menu.model;

import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.model.ParamsValue;

import java.util.Map;

public interface PageParamHandler {
    ParamsValue getPageParam(User user, String deployValue, Map<String,String> params) throws ContextErrorException;
}
