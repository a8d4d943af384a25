// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer payloads and item stacks travel in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
