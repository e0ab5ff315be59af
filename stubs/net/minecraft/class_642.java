// Stand-in for Minecraft 1.20.1's ServerInfo (class_642): a server list entry's name.
package net.minecraft;

public class class_642 {
    public String field_3752;

    public class_642(final String name, final String address, final boolean local) {
        this.field_3752 = name;
    }
}
