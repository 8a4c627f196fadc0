package gg.normetro.quest;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.quest.overlay.QuesterInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.MenuActionProcessed;
import net.unethicalite.api.items.Equipment;

import quest.restlessghost.SheepShearerTask;
import quest.restlessghost.TutorialIslandTask;
import quest.restlessghost.WitchsPotionQuester;
import quest.restlessghost.XMarksTheSpotTask;
import quest.restlessghost.UpgradeMembersTask;
import quest.restlessghost.ClientOfKourendQuester;
import quest.restlessghost.CooksAssistantTask;
import quest.restlessghost.CompleteDwarfCannon;
import quest.restlessghost.ImpCatcherTask;
import quest.restlessghost.ItemCollectTask;
import quest.restlessghost.MisthalinMysteryQuest;
import quest.restlessghost.NaturalHistoryQuizTask;
import quest.restlessghost.PiratesTreasureTask;
import quest.restlessghost.PrinceAliRescueTask;
import quest.restlessghost.RestlessGhostTask;
import quest.restlessghost.RomeoAndJulietTask;
import quest.restlessghost.RuneMysteriesTask;
import quest.restlessghost.StartQuestTask;

@PluginDescriptor(
        name = "Squire Quester",
        enabledByDefault = false
)
public class SquireQuester extends SquirePlugin {

    @Inject
    private QuesterInfoBox infoBox;

    @Inject
    private EventBus eventBus;

    @Inject
    private OverlayManager overlayManager;

    @Getter
    @Setter
    private String questName;

    @Inject
    private ConfigManager configManager;

    @Getter
    @Setter
    private boolean enabled;

    // Encrypted string table, decoded once at class load
    private static String[] strings;

    static {
        strings = new String[4];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decrypt("", "");
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES keys are 8 bytes, so the digest is truncated
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onStart() {
        overlayManager.add(infoBox);

        questName = null;
    }


    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getMessage().contains(strings[3])) {
            enabled = true;
        }
    }

    @Subscribe
    public void onMenuActionProcessed(MenuActionProcessed event) {
        System.out.println(event);
    }

    @Subscribe
    public void onConfigButtonClicked(ConfigButtonClicked event) {
        if (!event.getGroup().equals(strings[0])) {
            return;
        }
        String keyName = event.getKey().replace(strings[1], strings[2]);
        String itemsAsString = Equipment.getAll().stream().map(x -> x.getId() + "").collect(Collectors.joining(","));
        configManager.setConfiguration(event.getGroup(), keyName, itemsAsString);
    }

    @Provides
    SquireQuesterConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireQuesterConfig.class);
    }

    protected Class<?>[] tasks() {
        return new Class[]{
                TutorialIslandTask.class,
                CooksAssistantTask.class,
                RestlessGhostTask.class,
                RuneMysteriesTask.class,
                UpgradeMembersTask.class,
                SheepShearerTask.class,
                MisthalinMysteryQuest.class,
                PrinceAliRescueTask.class,
                XMarksTheSpotTask.class,
                PiratesTreasureTask.class,
                RomeoAndJulietTask.class,
                ImpCatcherTask.class,
                WitchsPotionQuester.class,
                ClientOfKourendQuester.class,
                CompleteDwarfCannon.class,
                NaturalHistoryQuizTask.class,
                ItemCollectTask.class,
                StartQuestTask.class
        };
    }
}
