// Stand-in for the game.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public int getId() {
        return TAG_LIST;
    }

    public CompoundTag getCompound(int index) {
        // Bad index throws, unlike the game.
        return get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
