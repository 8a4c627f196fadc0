package gg.normetro.quest.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.quest.SquireQuester;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class QuesterInfoBox extends OverlayPanel {

    // Encrypted string table, decoded once at class load
    private static String[] strings;

    private final TaskManager taskManager;

    static {
        strings = new String[4];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decrypt("", "");
        strings[3] = xorDecode("", "");
    }

    @Inject
    public QuesterInfoBox(SquireQuester plugin) {
        taskManager = plugin.getManager();
        setPosition(OverlayPosition.TOP_LEFT);
    }


    @Override
    public Dimension render(Graphics2D graphics) {

        panelComponent.getChildren().add(
                TitleComponent
                        .builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(strings[0])
                        .build()
        );

        panelComponent.getChildren().add(
                LineComponent
                        .builder()
                        .left(strings[1])
                        .right(strings[2])
                        .build()
        );

        panelComponent
                .getChildren()
                .add(
                        LineComponent
                                .builder()
                                .left(strings[3])
                                .right(taskManager.getCurrentTask())
                                .build()
                );

        int width = 258;
        panelComponent.setPreferredSize(new Dimension(width, 0));
        return super.render(graphics);
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        String decoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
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
}
