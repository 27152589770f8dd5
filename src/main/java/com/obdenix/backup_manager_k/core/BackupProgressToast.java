/*
 * Client toast that redraws each frame from the static BackupStatus fields. It shows a percentage
 * while RUNNING, then a success or failure message for a fixed time, after which it resets
 * BackupStatus and hides. The only state it keeps is the moment it first saw completion, which it
 * uses to time its own closing.
 */
package com.obdenix.backup_manager_k.core;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class BackupProgressToast implements Toast {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("textures/gui/toasts.png");
    /**
     * Wall-clock time of the first frame that saw SUCCESS or ERROR; hasFinished stops later frames
     * from moving it, so the display timer counts from that frame.
     */
    private long completionTime = 0;
    private boolean hasFinished = false;

    @Override
    public @NotNull Visibility m_7172_(GuiGraphics guiGraphics, @NotNull ToastComponent toastComponent, long timeSinceLastVisible) {

        // Draw background
        guiGraphics.m_280218_(TEXTURE, 0, 0, 0, 0, this.m_7828_(), this.m_94899_());

        int titleColor = 0xFFFFFF00;

        if ((BackupStatus.currentStatus == BackupStatus.Status.SUCCESS || BackupStatus.currentStatus == BackupStatus.Status.ERROR) && !hasFinished) {
            hasFinished = true;
            completionTime = System.currentTimeMillis();
        }

        if (BackupStatus.currentStatus == BackupStatus.Status.RUNNING) {
            int percent = 0;
            if (BackupStatus.totalFiles.get() > 0) {
                // Float division avoids the integer result truncating to zero; for example, 37 of
                // 150 files gives 24 percent. A totalFiles of zero leaves the value at 0 instead
                // of dividing.
                percent = (int) (((float) BackupStatus.currentFilesCopied.get() / BackupStatus.totalFiles.get()) * 100.0f);
            }
            // Caps the value at 100 in case currentFilesCopied exceeds totalFiles.
            percent = Math.min(percent, 100);

            String titleText = "Backing Up... " + percent + "%";
            String subtitleText = BackupStatus.currentWorldName;
            renderText(guiGraphics, toastComponent, titleText, subtitleText, titleColor);

            // Keep showing the toast
            return Visibility.SHOW;

        } else if (BackupStatus.currentStatus == BackupStatus.Status.SUCCESS) {
            String titleText = "Backup Complete!";
            // totalFiles holds the count for the most recently processed world, because runBackups
            // resets it for each world.
            String subtitleText = "Copied " + BackupStatus.totalFiles + " files.";
            titleColor = 0xFF55FF55;
            renderText(guiGraphics, toastComponent, titleText, subtitleText, titleColor);

            long timeDisplayed = System.currentTimeMillis() - completionTime;
            // Success stays on screen for 5000 ms after completion was first seen; the failure
            // branch below uses 10000 ms.
            if (timeDisplayed < 5000) {
                // Keep showing
                return Visibility.SHOW;
            } else {
                // Time's up, reset and hide
                BackupStatus.reset();
                return Visibility.HIDE;
            }

        } else if (BackupStatus.currentStatus == BackupStatus.Status.ERROR) {
            String titleText = "Backup Failed!";
            String subtitleText = BackupStatus.errorMessage;
            titleColor = 0xFFFF5555;
            renderText(guiGraphics, toastComponent, titleText, subtitleText, titleColor);

            long timeDisplayed = System.currentTimeMillis() - completionTime;
            if (timeDisplayed < 10000) {
                // Keep showing
                return Visibility.SHOW;
            } else {
                // Time's up, reset and hide
                BackupStatus.reset();
                return Visibility.HIDE;
            }
        }

        // Reached when the status is IDLE, for example after another toast has already reset it,
        // so this toast resets again and hides at once.
        BackupStatus.reset();
        return Visibility.HIDE;
    }

    /**
     * The title and subtitle are drawn at fixed offsets inside the background, which is drawn with
     * the sizes from m_7828_ and m_94899_, 160 by 32.
     */
    private void renderText(GuiGraphics guiGraphics, @NotNull ToastComponent toastComponent, String titleText, String subtitleText, int titleColor) {

        Font font = toastComponent.m_94929_().f_91062_;

        guiGraphics.m_280056_(font, titleText, 30, 7, titleColor, false);
        guiGraphics.m_280056_(font, subtitleText, 30, 18, 0xFFFFFFFF, false);
    }

    @Override
    public int m_7828_() {
        return 160;
    }

    @Override
    public int m_94899_() {
        return 32;
    }
}
