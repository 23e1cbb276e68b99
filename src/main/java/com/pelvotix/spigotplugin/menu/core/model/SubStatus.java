/*
 * Tracks whether each named sub is open, with an optional group. Opening a sub closes every other
 * sub in its group, so at most one sub per group is left open by toggling. Entries are added
 * through the map that getStatus returns. Asking about or toggling a name that is not in the map
 * throws IllegalArgumentException.
 */
package com.pelvotix.spigotplugin.menu.core.model;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SubStatus {
    public static class Status {
        private boolean open;
        private String group;

        public Status(boolean open, String group) {
            this.open = open;
            this.group = group;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getGroup() {
            return group;
        }
    }

    private Map<String, Status> status = new HashMap<>();

    public boolean isOpen(String sub) {
        Preconditions.checkArgument(status.containsKey(sub));
        return status.get(sub).isOpen();
    }

    /**
     * Example: a and b share group g and a is open. Toggling b opens b and closes a; toggling b
     * again closes b, and a stays closed. A sub with a null group never closes any other sub.
     */
    public void toggle(String sub) {
        Preconditions.checkArgument(status.containsKey(sub));
        Status status = this.status.get(sub);
        if (status.isOpen()) {
            status.setOpen(false);
        } else {
            status.setOpen(true);
            if (status.getGroup() != null) {
                // 关闭组内全部
                this.status.forEach((key, value) -> {
                    if (Objects.equals(value.getGroup(), status.getGroup()) && !Objects.equals(key, sub)) {
                        value.setOpen(false);
                    }
                });
            }
        }
    }

    public Map<String, Status> getStatus() {
        return status;
    }
}
