// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it and queues its handler on the other side.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Delivers a payload in-process: it encodes and decodes it with its registered codec, then queues
 * the handler on Main.QUEUE.
 */
public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload, true, Main.serverPlayer);
        for (CustomPacketPayload p : payloads) send(p, true, Main.serverPlayer);
    }

    /**
     * Ignores player and sends every payload to the one local client player.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(payload, false, Minecraft.getInstance().player);
        for (CustomPacketPayload p : payloads) send(p, false, Minecraft.getInstance().player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        StreamCodec codec = registration.codec();
        codec.encode(buf, payload);
        Object received = codec.decode(buf);
        IPayloadHandler handler = registration.handler();
        Main.QUEUE.add(() -> handler.handle(received, new IPayloadContext() {
            @Override public Player player() { return receiver; }

            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        }));
    }
}
