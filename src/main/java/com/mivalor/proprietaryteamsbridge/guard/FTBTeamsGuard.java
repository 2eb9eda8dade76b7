/*
 * Checks that a genuine FTB Teams mod is loaded and tells the bridge's API object apart from other
 * API objects. onBridgeLoading stores the check in a static flag and logs an error or an info
 * line, then returns either way without stopping the load.
 */
package com.mivalor.proprietaryteamsbridge.guard;

import com.mivalor.proprietaryteamsbridge.ftb.BridgeFTBTeamsAPI;
import com.mojang.logging.LogUtils;

import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

public final class FTBTeamsGuard {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Written only by onBridgeLoading and false until that runs.
     */
    private static boolean officialDetected;

    private FTBTeamsGuard() {}

    public static void onBridgeLoading(ModContainer bridgeContainer) {
        officialDetected = isOfficialFTBTeamsOnClasspath();
        if (!officialDetected) {
            LOGGER.error(
                    "FTB Teams (ftbteams) is required but was not found. "
                            + "Install the FTB Teams jar from CurseForge alongside this bridge.");
            return;
        }
        LOGGER.info("FTB Teams detected — mixins will redirect its API and startup to Nore Teams.");
    }

    public static boolean isOfficialFTBTeamsOnClasspath() {
        return ModList.get().getModContainerById("ftbteams")
                .filter(FTBTeamsGuard::isOfficialContainer)
                .isPresent();
    }

    public static boolean isBridgeApiInstance(Object apiInstance) {
        // The API mixin uses this check to decide which instances may be installed.
        return apiInstance instanceof BridgeFTBTeamsAPI;
    }

    private static boolean isOfficialContainer(ModContainer container) {
        String fileName = container.getModInfo().getOwningFile().getFile().getFilePath()
                .getFileName().toString().toLowerCase(Locale.ROOT);
        // A jar named Nore-FTBTeams.jar lowercases to nore-ftbteams.jar and contains "nore", so it
        // is not treated as genuine.
        return !fileName.contains("nore") && !fileName.contains("bridge") && !fileName.contains("proprietary");
    }
}
