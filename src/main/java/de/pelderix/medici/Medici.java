/*
 * Entry point of the mod: the constructor runs once at load and wires everything together. It
 * registers the server config and content registries, then hooks listeners onto two buses. The mod
 * bus handles setup stages such as capabilities, entity attributes, data generation, networking
 * and client rendering. The game bus (NeoForge.EVENT_BUS) handles runtime events such as commands,
 * server ticks, player login, block breaking, pickups, spawns, drops, trades and data reloads.
 * Client-only listeners are added only on a client distribution, and id builds resource locations
 * in the mod's namespace.
 */
package de.pelderix.medici;

import com.mojang.logging.LogUtils;

import de.pelderix.medici.arts.Arts;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.block.Ownership;
import de.pelderix.medici.building.ShowcaseCommand;
import de.pelderix.medici.building.gondola.GondolaClient;
import de.pelderix.medici.client.CoinTooltips;
import de.pelderix.medici.client.MediciClient;
import de.pelderix.medici.client.MerchantRenderer;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.command.MediciCommands;
import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.FusionPack;
import de.pelderix.medici.compat.cc.CcCompat;
import de.pelderix.medici.compat.ftbteams.FtbTeamsCompat;
import de.pelderix.medici.compat.securitycraft.MediciDoorActivator;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.datagen.MediciDataGen;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Permissions;
import de.pelderix.medici.fauna.client.PigeonClient;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.found.AntiqueCoins;
import de.pelderix.medici.found.Appraisal;
import de.pelderix.medici.found.MobDropRules;
import de.pelderix.medici.found.MobDrops;
import de.pelderix.medici.found.SpawnOrigin;
import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.purse.PursePickup;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.townsfolk.Banker;
import de.pelderix.medici.townsfolk.MerchantEntity;
import de.pelderix.medici.townsfolk.TradingHouses;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.items.IItemHandler;

import org.slf4j.Logger;

@Mod(Medici.MOD_ID)
public final class Medici {
    public static final String MOD_ID = "medici";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Medici(IEventBus modBus, ModContainer container) {
        // Registered as a server-side config before any listener is added, so MediciConfig.SPEC is
        // in place before the events that fire later.
        container.registerConfig(ModConfig.Type.SERVER, MediciConfig.SPEC);
        // Registries are attached to the mod bus here, while the listeners below only call
        // ModRegistry suppliers such as MERCHANT.get() inside lambdas, so those values are
        // resolved when the events fire, after registration.
        ModRegistry.register(modBus);
        MediciSounds.register(modBus);
        // FtbTeamsCompat.init only runs when Compat.ftbTeams() returns true.
        if (Compat.ftbTeams()) FtbTeamsCompat.init();
        Arts.init(modBus, container);
        modBus.addListener(CoinValues::register);
        modBus.addListener(AntiqueCoins::register);
        modBus.addListener(MediciDataGen::gather);
        modBus.addListener(MediciNetwork::register);
        modBus.addListener(Medici::capabilities);
        modBus.addListener(FusionPack::addPack);
        // The lambda is added at the inter-mod enqueue stage, and MediciDoorActivator.enqueue is
        // reached only when Compat.securitycraft() returns true.
        modBus.addListener((InterModEnqueueEvent event) -> {
            if (Compat.securitycraft()) MediciDoorActivator.enqueue();
        });

        // Two separate command listeners share the same event, so both register on the same
        // dispatcher.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) ->
                MediciCommands.register(e.getDispatcher()));
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) ->
                ShowcaseCommand.register(e.getDispatcher()));
        // Post ticks fire after each server tick completes; a second Post listener further down
        // ticks TradingHouses with the same server.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) ->
                Decree.tick(e.getServer()));
        // Drop the loaded owned-block-entity cache when the server stops.
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) ->
                OwnedBlockEntity.forgetLoaded());
        // Each login hands the logged-in player to Decree.seen.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) ->
                Decree.seen(e.getEntity()));
        NeoForge.EVENT_BUS.addListener(Ownership::onBreak);
        NeoForge.EVENT_BUS.addListener(Ownership::onBreakSpeed);
        NeoForge.EVENT_BUS.addListener(PursePickup::onPickup);
        NeoForge.EVENT_BUS.addListener(SpawnOrigin::onSpawn);
        NeoForge.EVENT_BUS.addListener(SpawnOrigin::onConvert);
        // runs after all other drop listeners
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, MobDrops::onDrops);
        NeoForge.EVENT_BUS.addListener(Banker::onTrades);
        NeoForge.EVENT_BUS.addListener(Permissions::gather);
        NeoForge.EVENT_BUS.addListener(Banker::onTrade);
        // Runs as its own listener after the Decree tick listener, both once per server tick.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) ->
                TradingHouses.tick(e.getServer()));
        // The merchant entity type needs its attribute set registered here, or it cannot be
        // created with attributes.
        modBus.addListener((EntityAttributeCreationEvent e) ->
                e.put(ModRegistry.MERCHANT.get(), MerchantEntity.attributes().build()));
        // Reload listeners are added on each data reload, and both are singletons, so the same
        // MobDropRules and Appraisal objects are reused across reloads.
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent e) -> {
            e.addListener(MobDropRules.INSTANCE);
            e.addListener(Appraisal.INSTANCE);
        });

        // Client classes (renderers, screens, tooltips) are referenced only inside this branch, so
        // a dedicated server never registers them.
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(CoinTooltips::onTooltip);
            modBus.addListener(MediciClient::screens);
            modBus.addListener(MediciClient::setup);
            modBus.addListener((EntityRenderersEvent.RegisterRenderers e) ->
                    e.registerEntityRenderer(ModRegistry.MERCHANT.get(), MerchantRenderer::new));
            modBus.addListener(GondolaClient::renderers);
            modBus.addListener(GondolaClient::layers);
            modBus.addListener(PigeonClient::renderers);
            modBus.addListener(PigeonClient::layers);
        }
    }

    /**
     * Added to the mod bus in the constructor; each item registration hands the requested side
     * straight to the block entity's own itemHandler(side).
     */
    static void capabilities(RegisterCapabilitiesEvent e) {
        BlockCapability<IItemHandler, Direction> items = Capabilities.ItemHandler.BLOCK;
        e.registerBlockEntity(items, ModRegistry.MINT_PRESS_BE.get(),
                (be, side) -> be.itemHandler(side));
        e.registerBlockEntity(items, ModRegistry.VENDING_BE.get(),
                (be, side) -> be.itemHandler(side));
        e.registerBlockEntity(items, ModRegistry.MARKET_STALL_BE.get(),
                (be, side) -> be.itemHandler(side));
        e.registerBlockEntity(items, ModRegistry.COIN_SLOT_BE.get(),
                (be, side) -> be.itemHandler(side));
        e.registerBlockEntity(items, ModRegistry.STRONGBOX_BE.get(),
                (be, side) -> be.itemHandler(side));
        e.registerBlockEntity(items, ModRegistry.STRIKING_BLOCK_BE.get(),
                (be, side) -> be.itemHandler(side));
        e.registerBlockEntity(items, Dovecotes.DOVECOTE_BE.get(),
                (be, side) -> be.itemHandler(side));
        // ComputerCraft capabilities are registered only when Compat.computercraft() returns true.
        if (Compat.computercraft()) CcCompat.register(e);
        // The mint press also exposes energy storage, and its lambda ignores the side, so every
        // side gets the same be.energy().
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModRegistry.MINT_PRESS_BE.get(),
                (be, side) -> be.energy());
    }

    /**
     * For example id("strongbox") gives the location medici:strongbox.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
