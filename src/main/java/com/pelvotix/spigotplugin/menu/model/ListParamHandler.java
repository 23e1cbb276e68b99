/*
 * Contract for building a ListGetter for one user from a configured value, named parameters and
 * paging numbers; failures surface as ContextErrorException.
 */
package com.pelvotix.spigotplugin.menu.model;

import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;

import java.util.Map;

public interface ListParamHandler {
    ListGetter getListParam(User user, String deployValue, Map<String,String> params, int pageSize, int page, int start) throws ContextErrorException;
}
