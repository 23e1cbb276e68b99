// Stand-in for the Bukkit PlayerInventory: only the held hotbar slot.
package org.bukkit.inventory;

public class PlayerInventory {
    private int heldSlot;

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot " + slot + " is not in 0..8");
        }
        heldSlot = slot;
    }
}
