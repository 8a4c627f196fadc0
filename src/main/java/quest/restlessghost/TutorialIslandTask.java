package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Completing Tutorial Island")
public class TutorialIslandTask extends Task {

    private final SquireQuesterConfig config;
    private final Client client;

    @Inject
    public TutorialIslandTask(Client client, SquireQuesterConfig config) {
        this.client = client;
        this.config = config;
    }

    public boolean run() {
        // If quest is not tutorial island return false
        if (!this.config.quest().equals(QuesterQuest.TUTORIAL_ISLAND)) {
            return false;
        }

        // Get the current tutorial island quest varp
        int tutorialProgress = Vars.getVarp(281);


        if(!Movement.shouldWalk()) {
            return false;
        }

        // If player is animating return false
        if (Players.getLocal().getAnimation() != -1) {
            return false;
        }

        if (Dialog.canContinue()) {
            Dialog.continueSpace();
            return false;
        }

        if (tutorialProgress >= 1000) {
            return false;
        }

        if (tutorialProgress == 1) {
            // Stop if neither widget is open
            if (Widgets.get(558, 19) == null && Widgets.get(679, 2) == null) {
                return false;
            }

            if (Widgets.get(558, 12) != null) {
                if (Widgets.get(558, 12).getText().equals(stringConstants[1])) {
                    Widgets.get(558, 7).interact(stringConstants[2]);
                    Keyboard.type(NameGenerator.randomName());
                }

                if (Widgets.get(558, 13).getText().contains(stringConstants[3])) {
                    Widgets.get(558, 7).interact(stringConstants[4]);
                    Keyboard.type(NameGenerator.randomName());
                    sleep(5);
                }

                if (!Widgets.get(558, 12).getText().equals(stringConstants[5])) {
                    Widgets.get(558, 18).interact(stringConstants[6]);
                }
            }

            if (Widgets.get(558, 19) != null) {
                Widgets.get(558, 19).interact(stringConstants[7]);
            }

            if (Widgets.get(679, 2) != null) {
                handleTutorialWidgets();
            }
        }

        if (tutorialProgress == 2) {
            if (Dialog.isViewingOptions()) {
                int option = randomBetween(1, 2);
                Dialog.chooseOption(option);
                return false;
            }
            interactHintNpc();
        }

        if (tutorialProgress == 3) {
            Widgets.get(164, 40).interact(stringConstants[8]);
        }

        if (tutorialProgress == 7) {
            interactHintNpc();
        }

        if (tutorialProgress == 10) {
            interactHintPortal();
        }

        if (tutorialProgress == 20) {
            interactHintNpc();
        }

        if (tutorialProgress == 30) {
            Widgets.get(164, 54).interact(stringConstants[9]);
        }

        if (tutorialProgress == 40) {
            NPC nearest = NPCs.getNearest(stringConstants[10]);
            if (nearest != null) nearest.interact(stringConstants[11]);
        }

        if (tutorialProgress == 50) {
            Widgets.get(164, 52).interact(stringConstants[12]);
        }

        if (tutorialProgress == 60) {
            interactHintNpc();
        }

        if (tutorialProgress == 70) {
            TileObjects.getNearest(9730).interact(stringConstants[13]);
        }

        if (tutorialProgress == 80) {
            Item first = Inventory.getFirst(stringConstants[14]);
            first.useOn(Inventory.getFirst(stringConstants[15]));
        }

        if (tutorialProgress == 90) {
            Item first = Inventory.getFirst(stringConstants[16]);
            first.useOn(TileObjects.getNearest(stringConstants[17]));
        }

        if (tutorialProgress == 120) {
            interactHintObject();
        }

        if (tutorialProgress == 130) {
            interactHintPortal();
        }

        if (tutorialProgress == 140) {
            interactHintNpc();
        }

        if (tutorialProgress == 150) {
            Item first = Inventory.getFirst(stringConstants[18]);

            first.useOn(Inventory.getFirst(stringConstants[19]));
        }

        if (tutorialProgress == 160) {
            Item first = Inventory.getFirst(stringConstants[20]);

            first.useOn(TileObjects.getNearest(stringConstants[21]));
        }

        if (tutorialProgress == 170) {
            interactHintPortal();
        }

        if (tutorialProgress == 200) {
            Widgets.get(160, 27).interact(stringConstants[22]);
        }

        if (tutorialProgress == 210) {
            interactHintPortal();
        }

        if (tutorialProgress == 220) {
            interactHintNpc();
        }


        if (tutorialProgress == 230) {
            Widgets.get(164, 53).interact(stringConstants[23]);
        }

        if (tutorialProgress == 240) {
            interactHintNpc();
        }

        if (tutorialProgress == 250) {
            interactHintObjectWithActions();
        }

        if (tutorialProgress == 260) {
            if (NPCs.getNearest(stringConstants[24]) != null) {
                interactHintNpc();
            } else {
                Walker.walkTo(new WorldPoint(3081, 9510, 0));
            }

        }

        if (tutorialProgress == 300 || tutorialProgress == 310) {
            interactHintObjectByNames();
        }

        if (tutorialProgress == 320) {
            Item first = Inventory.getFirst(item -> item.getName().contains(stringConstants[77]));
            first.useOn(TileObjects.getNearest(stringConstants[25]));
        }

        if (tutorialProgress == 330) {
            interactHintNpc();
        }

        if (tutorialProgress == 340) {
            TileObjects.getNearest(stringConstants[26]).interact(stringConstants[27]);
        }

        if (tutorialProgress == 350) {
            Widgets.get(312, 9).interact(stringConstants[28]);
        }

        if (tutorialProgress == 360) {
            interactHintObject();
        }

        if (tutorialProgress == 370) {
            interactHintNpc();
        }

        if (tutorialProgress == 390) {
            Widgets.get(164, 55).interact(stringConstants[29]);
        }

        if (tutorialProgress == 400) {
            Widgets.get(387, 1).interact(stringConstants[30]);
        }

        if (tutorialProgress == 405) {
            equipItem(stringConstants[31]);
        }

        if (tutorialProgress == 410) {
            interactHintNpc();
        }

        if (tutorialProgress == 420) {
            equipItem(stringConstants[32]);
            equipItem(stringConstants[33]);
        }

        if (tutorialProgress == 430) {
            Widgets.get(164, 51).interact(stringConstants[34]);
        }

        if (tutorialProgress == 440) {
            WorldPoint point = new WorldPoint(3111, 9518, 0);
            List<TileObject> at = TileObjects.getAt(point, 9719);
            at.get(0).interact(stringConstants[35]);
        }

        if (tutorialProgress == 450) {
            Predicate<NPC> npcFilter = (n) -> n.getInteracting() == null && !n.isDead() && n.getName().equals(stringConstants[76]);
            NPC nearest = NPCs.getNearest(npcFilter);
            if (nearest != null && Players.getLocal().getInteracting() == null) {
                nearest.interact(stringConstants[36]);
            }
        }

        if (tutorialProgress == 470) {
            interactHintNpc();
        }

        if (tutorialProgress == 480) {
            equipItem(stringConstants[37]);
            equipItem(stringConstants[38]);
            Predicate<NPC> npcFilter = (n) -> n.getInteracting() == null && !n.isDead() && n.getName().equals(stringConstants[75]);
            NPC nearest = NPCs.getNearest(npcFilter);
            if (nearest != null && Players.getLocal().getInteracting() == null) {
                nearest.interact(stringConstants[39]);
            }
        }

        if (tutorialProgress == 500) {
            interactHintObjectWithActions();
        }

        if (tutorialProgress == 510) {
            interactHintLadder();
        }

        if (tutorialProgress == 520) {
            interactHintGate();
        }

        if (tutorialProgress == 525) {
            interactHintPortal();
        }

        if (tutorialProgress == 530) {
            interactHintNpc();
        }

        if (tutorialProgress == 531) {
            Widgets.get(164, 38).interact(stringConstants[40]);
        }

        if (tutorialProgress == 532) {
            interactHintNpc();
        }

        if (tutorialProgress == 540) {
            interactHintPortal();
        }

        if (tutorialProgress == 550) {
            if (NPCs.getNearest(3319) == null) {
                Walker.walkTo(new WorldPoint(3128, 3106, 0));
            } else {
                interactHintNpc();
            }
        }

        if (tutorialProgress == 560) {
            Widgets.get(164, 56).interact(stringConstants[41]);
        }

        if (tutorialProgress == 570) {
            interactHintNpc();
        }

        if (tutorialProgress == 580) {
            Widgets.get(164, 39).interact(stringConstants[42]);
        }

        if (tutorialProgress == 600) {
            interactHintNpc();
        }

        if (tutorialProgress == 610) {
            interactHintPortal();
        }

        if (tutorialProgress == 620) {
            // walk to npc
            if (NPCs.getNearest(3309) == null) {
                Walker.walkTo(new WorldPoint(3140, 3086, 0));
            } else {
                interactHintNpc();
            }
        }


        if (tutorialProgress == 630) {
            Widgets.get(164, 57).interact(stringConstants[43]);
        }
        if (tutorialProgress == 640) {
            interactHintNpc();
        }

        if (tutorialProgress == 650) {
            Walker.walkTo(new WorldPoint(3141, 3088, 0));
            Magic.cast(SpellBook.Standard.WIND_STRIKE, client.getHintArrowNpc());
        }

        if (tutorialProgress == 670) {
            if (this.config.ironman()) return false;
            System.out.println(stringConstants[44]);
            if (Widgets.get(788, 2) != null) {
                Widgets.get(788, 40, 0).interact(stringConstants[45]);
            }

            if (Widgets.get(788, 15) != null) {
                System.out.println(Arrays.toString(Widgets.get(788, 15, 0).getActions()));
                Widgets.get(788, 15, 0).interact(stringConstants[46]);
            }

            if (Dialog.hasOption(stringConstants[47])) {
                Dialog.chooseOption(1);
                return false;
            }

            if (Dialog.hasOption(stringConstants[48])) {
                Dialog.chooseOption(3);
                return false;
            }

            if (Dialog.isViewingOptions()) {
                if (Dialog.hasOption(stringConstants[49])) {
                    Dialog.chooseOption(stringConstants[50]);
                    return true;
                }

                if (Dialog.hasOption(stringConstants[51])) {
                    Dialog.chooseOption(stringConstants[52]);
                    return true;
                }
            }

            interactHintNpc();
        }

        return true;
    }

    private static int randomBetween(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException(stringConstants[0]);
        }

        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    public void equipItem(String name) {
        if (!Equipment.contains(name) && Inventory.contains(name)) {
            Inventory.getFirst(name).interact(stringConstants[74]);
        }
    }

    private static String decryptDesKeyed(String data, String key) {
        try {
            // Create a DES key from the hashed password
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Create a Cipher instance
            Cipher cipher = Cipher.getInstance("DES");

            // Initialize Cipher for decryption
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // Decode the Base64 encoded ciphertext
            byte[] encryptedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));

            // Decrypt the data
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            // Convert the decrypted bytes to a string
            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String password) {
        try {
            // Create a key from the hashed password
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");

            // Create a Cipher instance
            Cipher cipher = Cipher.getInstance("");

            // Initialize Cipher for decryption
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // Decode the Base64-encoded ciphertext
            byte[] encryptedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));

            // Decrypt the data
            byte[] decryptedData = cipher.doFinal(encryptedData);

            // Convert the decrypted data to a string
            return new String(decryptedData, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void handleTutorialWidgets() {
        if (Widgets.get(679, 2) != null) {
            clickWidgetRepeatedly(randomBetween(12, 13));
            clickWidgetRepeatedly(randomBetween(16, 17));
            clickWidgetRepeatedly(randomBetween(20, 21));
            clickWidgetRepeatedly(randomBetween(43, 44));
            clickWidgetRepeatedly(randomBetween(51, 52));
        }
        sleep(1);
        Widget widget = Widgets.get(679, 68);
        if (widget != null) {
            widget.interact(stringConstants[53]);
        }
    }

    public void interactHintNpc() {
        NPC hintArrowNpc = client.getHintArrowNpc();

        if (hintArrowNpc != null && Reachable.isInteractable(hintArrowNpc)) {
            System.out.println(stringConstants[72]);
            hintArrowNpc.interact(stringConstants[73]);
        }


        if (hintArrowNpc != null && !Reachable.isInteractable(hintArrowNpc)) {
            Walker.walkTo(hintArrowNpc.getWorldLocation());
        }
    }


    public void interactHintObjectWithActions() {
        WorldPoint hintArrowPoint = client.getHintArrowPoint();

        List<TileObject> at = TileObjects.getAt(hintArrowPoint, stringConstants[60]);

        if (!at.isEmpty()) {
            if (at.get(0).hasAction(stringConstants[61])) {
                at.get(0).interact(stringConstants[62]);
            }

            if (at.get(0).hasAction(stringConstants[63])) {
                at.get(0).interact(stringConstants[64]);
            }
        }
    }


    public void interactHintObject() {
        WorldPoint hintArrowPoint = client.getHintArrowPoint();

        List<TileObject> at = TileObjects.getAt(hintArrowPoint, stringConstants[58]);

        if (!at.isEmpty()) {
            at.get(0).interact(stringConstants[59]);
        }
    }

    public void interactHintLadder() {
        WorldPoint hintArrowPoint = client.getHintArrowPoint();

        List<TileObject> at = TileObjects.getAt(hintArrowPoint, stringConstants[65]);

        if (!at.isEmpty()) {
            at.get(0).interact(stringConstants[66]);
        }
    }

    public void interactHintGate() {
        WorldPoint hintArrowPoint = client.getHintArrowPoint();

        List<TileObject> at = TileObjects.getAt(hintArrowPoint, stringConstants[67]);

        if (!at.isEmpty()) {
            at.get(0).interact(stringConstants[68]);
        }
    }

    public void interactHintPortal() {
        WorldPoint hintArrowPoint = client.getHintArrowPoint();

        List<TileObject> at = TileObjects.getAt(hintArrowPoint, stringConstants[56]);

        if (!at.isEmpty()) {
            at.get(0).interact(stringConstants[57]);
        }
    }

    public void interactHintObjectByNames() {
        WorldPoint hintArrowPoint = client.getHintArrowPoint();

        List<TileObject> at = TileObjects.getAt(hintArrowPoint, stringConstants[69], stringConstants[70]);

        if (!at.isEmpty()) {
            System.out.println(at.get(0).getWorldLocation());
            at.get(0).interact(stringConstants[71]);
        }
    }

    public void clickWidgetRepeatedly(int widgetId) {
        int min = 1;
        int max = 8;
        int clicks = randomBetween(min, max);

        System.out.println(stringConstants[54]);
        for (int i = 0; i < clicks; i++) {
            sleep(1);
            Widget widget = Widgets.get(679, widgetId);
            System.out.println(widgetId);
            if (widget != null) {
                widget.interact(stringConstants[55]);
            }
        }
    }

    // Constant pools; the strings are decrypted once when the class loads
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[154];
        intConstants[0] = "".length();
        intConstants[1] = " ".length();
        intConstants[2] = 281;
        intConstants[3] = -" ".length();
        intConstants[4] = 1000;
        intConstants[5] = 558;
        intConstants[6] = 19;
        intConstants[7] = 679;
        intConstants[8] = "  ".length();
        intConstants[9] = 12;
        intConstants[10] = 7;
        intConstants[11] = 13;
        intConstants[12] = "   ".length();
        intConstants[13] = 4;
        intConstants[14] = 5;
        intConstants[15] = 18;
        intConstants[16] = 6;
        intConstants[17] = 164;
        intConstants[18] = 40;
        intConstants[19] = 8;
        intConstants[20] = 10;
        intConstants[21] = 20;
        intConstants[22] = 30;
        intConstants[23] = 54;
        intConstants[24] = 9;
        intConstants[25] = 11;
        intConstants[26] = 50;
        intConstants[27] = 52;
        intConstants[28] = 60;
        intConstants[29] = 70;
        intConstants[30] = 9730;
        intConstants[31] = 80;
        intConstants[32] = 14;
        intConstants[33] = 15;
        intConstants[34] = 90;
        intConstants[35] = 16;
        intConstants[36] = 17;
        intConstants[37] = 120;
        intConstants[38] = 130;
        intConstants[39] = 140;
        intConstants[40] = 150;
        intConstants[41] = 160;
        intConstants[42] = 21;
        intConstants[43] = 170;
        intConstants[44] = 200;
        intConstants[45] = 27;
        intConstants[46] = 22;
        intConstants[47] = 210;
        intConstants[48] = 220;
        intConstants[49] = 230;
        intConstants[50] = 53;
        intConstants[51] = 23;
        intConstants[52] = 240;
        intConstants[53] = 250;
        intConstants[54] = 260;
        intConstants[55] = 24;
        intConstants[56] = 3081;
        intConstants[57] = 9510;
        intConstants[58] = 300;
        intConstants[59] = 310;
        intConstants[60] = 320;
        intConstants[61] = 25;
        intConstants[62] = 330;
        intConstants[63] = 340;
        intConstants[64] = 26;
        intConstants[65] = 350;
        intConstants[66] = 312;
        intConstants[67] = 28;
        intConstants[68] = 360;
        intConstants[69] = 370;
        intConstants[70] = 390;
        intConstants[71] = 55;
        intConstants[72] = 29;
        intConstants[73] = 400;
        intConstants[74] = 387;
        intConstants[75] = 405;
        intConstants[76] = 31;
        intConstants[77] = 410;
        intConstants[78] = 420;
        intConstants[79] = 32;
        intConstants[80] = 33;
        intConstants[81] = 430;
        intConstants[82] = 51;
        intConstants[83] = 34;
        intConstants[84] = 440;
        intConstants[85] = 3111;
        intConstants[86] = 9518;
        intConstants[87] = 9719;
        intConstants[88] = 35;
        intConstants[89] = 450;
        intConstants[90] = 36;
        intConstants[91] = 470;
        intConstants[92] = 480;
        intConstants[93] = 37;
        intConstants[94] = 38;
        intConstants[95] = 39;
        intConstants[96] = 500;
        intConstants[97] = 510;
        intConstants[98] = 520;
        intConstants[99] = 525;
        intConstants[100] = 530;
        intConstants[101] = 531;
        intConstants[102] = 532;
        intConstants[103] = 540;
        intConstants[104] = 550;
        intConstants[105] = 3319;
        intConstants[106] = 3128;
        intConstants[107] = 3106;
        intConstants[108] = 560;
        intConstants[109] = 56;
        intConstants[110] = 41;
        intConstants[111] = 570;
        intConstants[112] = 580;
        intConstants[113] = 42;
        intConstants[114] = 600;
        intConstants[115] = 610;
        intConstants[116] = 620;
        intConstants[117] = 3309;
        intConstants[118] = 3140;
        intConstants[119] = 3086;
        intConstants[120] = 630;
        intConstants[121] = 57;
        intConstants[122] = 43;
        intConstants[123] = 640;
        intConstants[124] = 650;
        intConstants[125] = 3141;
        intConstants[126] = 3088;
        intConstants[127] = 670;
        intConstants[128] = 44;
        intConstants[129] = 788;
        intConstants[130] = 45;
        intConstants[131] = 46;
        intConstants[132] = 47;
        intConstants[133] = 48;
        intConstants[134] = 49;
        intConstants[135] = 68;
        intConstants[136] = 58;
        intConstants[137] = 59;
        intConstants[138] = 61;
        intConstants[139] = 62;
        intConstants[140] = 63;
        intConstants[141] = 64;
        intConstants[142] = 65;
        intConstants[143] = 66;
        intConstants[144] = 67;
        intConstants[145] = 69;
        intConstants[146] = 71;
        intConstants[147] = 72;
        intConstants[148] = 73;
        intConstants[149] = 74;
        intConstants[150] = 75;
        intConstants[151] = 76;
        intConstants[152] = 77;
        intConstants[153] = 78;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[153]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptDesKeyed("", "");
        stringConstants[intConstants[8]] = decryptXor("", "");
        stringConstants[intConstants[12]] = decryptDesKeyed("", "");
        stringConstants[intConstants[13]] = decryptDesKeyed("", "");
        stringConstants[intConstants[14]] = decryptDes("", "");
        stringConstants[intConstants[16]] = decryptXor("", "");
        stringConstants[intConstants[10]] = decryptXor("", "");
        stringConstants[intConstants[19]] = decryptDesKeyed("", "");
        stringConstants[intConstants[24]] = decryptDes("", "");
        stringConstants[intConstants[20]] = decryptDes("", "");
        stringConstants[intConstants[25]] = decryptDes("", "");
        stringConstants[intConstants[9]] = decryptDesKeyed("", "");
        stringConstants[intConstants[11]] = decryptXor("", "");
        stringConstants[intConstants[32]] = decryptXor("", "");
        stringConstants[intConstants[33]] = decryptXor("", "");
        stringConstants[intConstants[35]] = decryptDesKeyed("", "");
        stringConstants[intConstants[36]] = decryptDes("", "");
        stringConstants[intConstants[15]] = decryptXor("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
        stringConstants[intConstants[21]] = decryptDes("", "");
        stringConstants[intConstants[42]] = decryptXor("", "");
        stringConstants[intConstants[46]] = decryptDes("", "");
        stringConstants[intConstants[51]] = decryptXor("", "");
        stringConstants[intConstants[55]] = decryptXor("", "");
        stringConstants[intConstants[61]] = decryptDes("", "");
        stringConstants[intConstants[64]] = decryptDesKeyed("", "");
        stringConstants[intConstants[45]] = decryptXor("", "");
        stringConstants[intConstants[67]] = decryptDesKeyed("", "");
        stringConstants[intConstants[72]] = decryptDes("", "");
        stringConstants[intConstants[22]] = decryptDesKeyed("", "");
        stringConstants[intConstants[76]] = decryptDes("", "");
        stringConstants[intConstants[79]] = decryptDesKeyed("", "");
        stringConstants[intConstants[80]] = decryptDes("", "");
        stringConstants[intConstants[83]] = decryptDesKeyed("", "");
        stringConstants[intConstants[88]] = decryptDes("", "");
        stringConstants[intConstants[90]] = decryptDesKeyed("", "");
        stringConstants[intConstants[93]] = decryptDesKeyed("", "");
        stringConstants[intConstants[94]] = decryptDesKeyed("", "");
        stringConstants[intConstants[95]] = decryptDes("", "");
        stringConstants[intConstants[18]] = decryptXor("", "");
        stringConstants[intConstants[110]] = decryptXor("", "");
        stringConstants[intConstants[113]] = decryptDesKeyed("", "");
        stringConstants[intConstants[122]] = decryptDes("", "");
        stringConstants[intConstants[128]] = decryptDes("", "");
        stringConstants[intConstants[130]] = decryptDesKeyed("", "");
        stringConstants[intConstants[131]] = decryptDes("", "");
        stringConstants[intConstants[132]] = decryptDesKeyed("", "");
        stringConstants[intConstants[133]] = decryptDesKeyed("", "");
        stringConstants[intConstants[134]] = decryptXor("", "");
        stringConstants[intConstants[26]] = decryptDes("", "");
        stringConstants[intConstants[82]] = decryptXor("", "");
        stringConstants[intConstants[27]] = decryptDesKeyed("", "");
        stringConstants[intConstants[50]] = decryptDes("", "");
        stringConstants[intConstants[23]] = decryptDesKeyed("", "");
        stringConstants[intConstants[71]] = decryptXor("", "");
        stringConstants[intConstants[109]] = decryptXor("", "");
        stringConstants[intConstants[121]] = decryptDesKeyed("", "");
        stringConstants[intConstants[136]] = decryptDesKeyed("", "");
        stringConstants[intConstants[137]] = decryptDesKeyed("", "");
        stringConstants[intConstants[28]] = decryptDes("", "");
        stringConstants[intConstants[138]] = decryptXor("", "");
        stringConstants[intConstants[139]] = decryptDesKeyed("", "");
        stringConstants[intConstants[140]] = decryptDesKeyed("", "");
        stringConstants[intConstants[141]] = decryptDes("", "");
        stringConstants[intConstants[142]] = decryptDesKeyed("", "");
        stringConstants[intConstants[143]] = decryptXor("", "");
        stringConstants[intConstants[144]] = decryptXor("", "");
        stringConstants[intConstants[135]] = decryptDesKeyed("", "");
        stringConstants[intConstants[145]] = decryptDes("", "");
        stringConstants[intConstants[29]] = decryptDes("", "");
        stringConstants[intConstants[146]] = decryptXor("", "");
        stringConstants[intConstants[147]] = decryptXor("", "");
        stringConstants[intConstants[148]] = decryptDesKeyed("", "");
        stringConstants[intConstants[149]] = decryptDesKeyed("", "");
        stringConstants[intConstants[150]] = decryptDesKeyed("", "");
        stringConstants[intConstants[151]] = decryptXor("", "");
        stringConstants[intConstants[152]] = decryptDesKeyed("", "");
    }

    private static String decryptXor(final String encryptedData, final String encryptionKey) {
        final String base64Decoded = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] decryptionKey = encryptionKey.toCharArray();
        int keyIndex = " ".length() - " ".length();
        final char[] charArray = base64Decoded.toCharArray();
        final int length = charArray.length;
        int i = "".length();
        while (i < length) {
            final char char1 = charArray[i];
            final char replacement = (char) (char1 ^ decryptionKey[keyIndex % decryptionKey.length]);
            output.append(replacement);
            keyIndex += " ".length();
            ++i;
        }
        return String.valueOf(output);
    }

}
