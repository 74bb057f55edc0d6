// Stand-in for the FTB Chunks mod API: dev.ftb.mods.ftbchunks.api.FTBChunksAPI, with only what the mod calls.
package dev.ftb.mods.ftbchunks.api;

public final class FTBChunksAPI {
    private FTBChunksAPI() {}

    private static final API INSTANCE = new API();

    public static API api() {
        return INSTANCE;
    }

    /** The claim manager, present once the host has loaded one. */
    public static final class API {
        private ClaimedChunkManager manager;

        public boolean isManagerLoaded() {
            return manager != null;
        }

        public ClaimedChunkManager getManager() {
            return manager;
        }

        public void setManager(ClaimedChunkManager manager) {
            this.manager = manager;
        }
    }
}
