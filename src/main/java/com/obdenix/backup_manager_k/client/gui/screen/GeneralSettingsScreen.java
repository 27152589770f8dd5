/*
 * Builds the client settings page, whose rows read and write fields of BackupManagerMain.CONFIG
 * directly, so a toggle changes the in-memory settings at once. Rows appear in the order they are
 * added, under two titles, and the scroll offset comes from slot scroll_index of the shared screen
 * data.
 */
package com.obdenix.backup_manager_k.client.gui.screen;

import com.obdenix.backup_manager_k.BackupManagerMain;
import com.obdenix.backup_manager_k.configs.ScreenData;
import com.obdenix.kozhin_lib_k.data_library_k.ScreenData_k;
import com.obdenix.kozhin_lib_k.gui_library_k.ScreenBuilder_k;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GeneralSettingsScreen extends ScreenBuilder_k {

    public GeneralSettingsScreen(Screen parent, ScreenData_k screenData) {
        super(Component.m_237113_("General Settings"), parent, screenData);
        // Selects the second of the three scroll slots that ScreenData creates; it is read when
        // the content height is computed.
        scroll_index = 1;
    }

    @Override
    protected void m_232761_() {
        resetUI();

        addInfoMessage(Component.m_237113_("This will only modify the client config file, if you are using a server make sure after you closed the screen, to copy the file and put in the server side Backup Manager config folder, or just edit from there."));
        addTitleMessage("Log Settings");

        // These method references are bound to the CONFIG object that exists when the page is
        // built. If CONFIG is reassigned later, these two rows keep editing the old object, unlike
        // the lambda rows below, which read the static field on every call.
        buildBooleanRow("Debug Logging",
                BackupManagerMain.CONFIG::isDebug,
                BackupManagerMain.CONFIG::setDebug,
                Component.m_237113_("Overall debug logs to catch errors or broken codes."));

        buildBooleanRow("Info Logging",
                BackupManagerMain.CONFIG::isInfo,
                BackupManagerMain.CONFIG::setInfo,
                Component.m_237113_("more info logging changes and useful information."));

        addSpace();
        addTitleMessage("Global Backup Manager");

        // The lambdas re-read BackupManagerMain.CONFIG each time, so they follow any reload that
        // replaces the object.
        buildBooleanRow("Should Disable Backups",
                () -> BackupManagerMain.CONFIG.disableBackups,
                val -> BackupManagerMain.CONFIG.disableBackups = val,
                Component.m_237113_("stops the backup process no records will be kept."));

        buildBooleanRow("Should Enable Auto Backups",
                () -> BackupManagerMain.CONFIG.enableAutoBackups,
                val -> BackupManagerMain.CONFIG.enableAutoBackups = val,
                Component.m_237113_("Auto Backup is very useful when the world crashes and you want your most recent world data, the auto backups are deleted after the server closes, and stopped so this setting won't take any disk space."));

        buildBooleanRow("Should Enable Auto Backup Toast",
                () -> BackupManagerMain.CONFIG.enableAutoToast,
                val -> BackupManagerMain.CONFIG.enableAutoToast = val,
                Component.m_237113_("Auto Backup will also shows a toast for progress and warning of the backup just like the title screen, you can disable this if you want."));

        // The value is in ticks; the default of 12000 equals ten minutes at 1200 ticks per minute.
        buildIntRow("Auto Backups Run Time (tick)",
                () -> BackupManagerMain.CONFIG.autoBackupIntervalTick,
                val -> BackupManagerMain.CONFIG.autoBackupIntervalTick = val,
                Component.m_237113_("the time between auto backups in ticks 1200 is 1 minute.")
                        .m_7220_(Component.m_237113_("\nthis backup runs on a background thread but be careful if you set the rule to backup everything this will cause massive lag or waiting, only include the essentials like player data and small size files inside data folder because regions are handled automatically so they won't cause lag.")
                                .m_130940_(ChatFormatting.YELLOW)));

        // This is computed after every row has been added, so new rows must go before it; for
        // example, yPos 200 with a scroll value of 0 adds 195 to contentHeight.
        contentHeight += yPos - (5 - (int) data.scroll_data[scroll_index]);
    }

    /**
     * Closing the screen writes the edited settings and the scroll positions to disk.
     */
    @Override
    public void m_7379_() {
        BackupManagerMain.CONFIG.saveConfigs();
        ((ScreenData) data).saveConfigs();
        super.m_7379_();
    }
}
