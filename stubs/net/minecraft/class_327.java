// Stand-in for Minecraft 1.20.1's TextRenderer (class_327): handed to drawing calls, holds nothing here.
package net.minecraft;

public class class_327 {
}
