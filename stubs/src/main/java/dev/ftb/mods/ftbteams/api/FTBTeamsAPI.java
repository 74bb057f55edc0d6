// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.FTBTeamsAPI, with only what the mod calls.
package dev.ftb.mods.ftbteams.api;

public final class FTBTeamsAPI {
    private FTBTeamsAPI() {}

    private static final API INSTANCE = new API();

    public static API api() {
        return INSTANCE;
    }

    /** The team manager, present once the host has loaded one. */
    public static final class API {
        private TeamManager manager;

        public boolean isManagerLoaded() {
            return manager != null;
        }

        public TeamManager getManager() {
            return manager;
        }

        public void setManager(TeamManager manager) {
            this.manager = manager;
        }
    }
}
