// Stand-in for Fabric Loader's ClientModInitializer (the "client" entrypoint; the stand-in host is a server).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
