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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Completing Imp Catcher"
)

public class ImpCatcherTask extends Task {
    private final SquireQuesterConfig questerConfig;

    private static int[] intConstants;

    static {
        initIntConstants();
        initStringTable();
    }

    @Inject
    public ImpCatcherTask(SquireQuesterConfig questerConfig) {
        this.questerConfig = questerConfig;
    }

    private void openDialogOptions() {
        if (equal(Inventory.contains(intConstants[3]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[4]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[5]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[6]) ? 1 : 0, intConstants[2])) {
            talkToNpc(intConstants[15], new WorldPoint(intConstants[16], intConstants[17], intConstants[1]), DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE);
        }
    }

    private void pickUpLoot() {
        TileItem loot = TileItems.getNearest(tileItem -> tileItem.getName().contains(stringTable[intConstants[54]]));
        if (ifNull(loot)) {
            return;
        }
        if (isZero(Inventory.contains(intConstants[3]) ? 1 : 0) && equal(loot.getName().contains(stringTable[0]) ? 1 : 0, intConstants[2])) {
            loot.interact(stringTable[intConstants[2]]);
        } else if (isZero(Inventory.contains(intConstants[4]) ? 1 : 0) && equal(loot.getName().contains(stringTable[intConstants[1]]) ? 1 : 0, intConstants[2])) {
            loot.interact(stringTable[intConstants[18]]);
        } else if (isZero(Inventory.contains(intConstants[5]) ? 1 : 0) && equal(loot.getName().contains(stringTable[intConstants[19]]) ? 1 : 0, intConstants[2])) {
            loot.interact(stringTable[intConstants[20]]);
        } else if (isZero(Inventory.contains(intConstants[6]) ? 1 : 0) && equal(loot.getName().contains(stringTable[intConstants[21]]) ? 1 : 0, intConstants[2])) {
            loot.interact(stringTable[intConstants[22]]);
        }
    }

    private void handleNpcs() {
        if (equal(Inventory.contains(intConstants[25]) ? 1 : 0, intConstants[0])) return;
        if (equal(Inventory.contains(intConstants[3]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[4]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[5]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[6]) ? 1 : 0, intConstants[2])) {
            return;
        }
        // Leave a missing item lying on the ground to pickUpLoot
        if (isZero(Inventory.contains(intConstants[3]) ? 1 : 0) && ifNotNull(TileItems.getNearest(intConstants[3]))) {
            return;
        }
        if (isZero(Inventory.contains(intConstants[4]) ? 1 : 0) && ifNotNull(TileItems.getNearest(intConstants[4]))) {
            return;
        }
        if (isZero(Inventory.contains(intConstants[5]) ? 1 : 0) && ifNotNull(TileItems.getNearest(intConstants[5]))) {
            return;
        }
        if (isZero(Inventory.contains(intConstants[6]) ? 1 : 0) && ifNotNull(TileItems.getNearest(intConstants[6]))) {
            return;
        }

        if (ifNotNull(Players.getLocal().getInteracting())) {
            return;
        }

        if (equal(Dialog.canContinue() ? 1 : 0, intConstants[2])) {
            Dialog.continueSpace();
        }

        if (isZero(Magic.isAutoCasting() ? 1 : 0) && equal(Inventory.contains(intConstants[25]) ? 1 : 0, intConstants[2])) {
            if (ifNotNull(Widgets.get(intConstants[26], intConstants[2], intConstants[2]))) {
                Widgets.get(intConstants[26], intConstants[2], intConstants[2]).interact(stringTable[intConstants[23]]);
            }
            if (ifNotNull(Widgets.get(intConstants[27], intConstants[28]))) {
                Widgets.get(intConstants[27], intConstants[28]).interact(stringTable[intConstants[24]]);
            }
            return;
        }

        NPC target = NPCs.getNearest(npc -> equal(npc.getName().equals(stringTable[intConstants[53]]) ? 1 : 0, intConstants[2])
                && isZero(npc.isDead() ? 1 : 0));

        if (ifNotNull(target) && equal(Reachable.isInteractable(target) ? 1 : 0, intConstants[2])) {
            if (notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[29]) && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[30])) {
                Walker.walkTo(new WorldPoint(intConstants[31], intConstants[32], intConstants[0]));
            } else {
                target.interact(stringTable[intConstants[14]]);
            }
        } else {
            Walker.walkTo(new WorldPoint(intConstants[31], intConstants[32], intConstants[0]));
        }
    }

    private void handleTeleport() {
        if (equal(Inventory.contains(intConstants[3]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[4]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[5]) ? 1 : 0, intConstants[2])
                && equal(Inventory.contains(intConstants[6]) ? 1 : 0, intConstants[2])) {
            // Outside all of these regions, teleport home first
            if (notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[7])
                    && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[8])
                    && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[9])
                    && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[10])
                    && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[11])
                    && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[12])) {
                if (isZero(Magic.isHomeTeleportOnCooldown() ? 1 : 0) && equal(Players.getLocal().getAnimation(), intConstants[13])) {
                    Magic.cast(SpellBook.Standard.HOME_TELEPORT);
                    sleep(intConstants[14]);
                }
            } else {
                talkToNpc(intConstants[15], new WorldPoint(intConstants[16], intConstants[17], intConstants[1]), DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE);
            }
        }
    }

    private void talkToNpc(int id, WorldPoint point, DialogOption... clickOption) {
        if (equal(Dialog.isOpen() ? 1 : 0, intConstants[2])){
            Dialog.invokeDialog(clickOption);
            return;
        }
        NPC target = NPCs.getNearest(id);
        if (ifNotNull(target) && equal(Reachable.isInteractable(target) ? 1 : 0, intConstants[2])) {
            target.interact(stringTable[intConstants[52]]);
        } else {
            Walker.walkTo(point);
        }
    }

    private int getQuestProgress() {
        return Vars.getVarp(QuestVarp.QUEST_IMP_CATCHER.getId());
    }

    private void prepareInventory() {
        if (equal(Inventory.contains(intConstants[33]) ? 1 : 0, intConstants[2])) {
            Inventory.getFirst(intConstants[33]).interact(stringTable[intConstants[34]]);
            return;
        }
        if (equal(Inventory.contains(intConstants[25]) ? 1 : 0, intConstants[2]) && greaterThan(Inventory.getCount(true, intConstants[25]), intConstants[14])) {
            return;
        }
        // Bank when the inventory is nearly full or the supplies are missing
        if (!greaterThan(Inventory.getFreeSlots(), intConstants[1])
                || (lessThanInt(Inventory.getCount(true, intConstants[35]), intConstants[36]) && equal(Inventory.contains(intConstants[37]) ? 1 : 0, intConstants[0]))) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                WorldPoint boothPoint = new WorldPoint(intConstants[38], intConstants[39], intConstants[0]);
                List<TileObject> booths = TileObjects.getAt(boothPoint, stringTable[intConstants[40]]);
                if (booths.isEmpty()) {
                    Walker.walkTo(new WorldPoint(intConstants[41], intConstants[39], intConstants[0]));
                } else if (equal(booths.size(), intConstants[2])) {
                    if (isZero(Reachable.isInteractable(booths.get(intConstants[0])) ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(intConstants[41], intConstants[39], intConstants[0]));
                    } else {
                        booths.get(intConstants[0]).interact(stringTable[intConstants[42]]);
                    }
                }
                return;
            } else if (equal(Bank.isOpen() ? 1 : 0, intConstants[2])) {
                Bank.depositInventory();
            }
        }

        if (equal(Bank.isOpen() ? 1 : 0, intConstants[2])
                && lessOrEqual(Inventory.getCount(true, intConstants[35]), intConstants[36])
                && greaterOrEqualCount(Bank.getCount(true, intConstants[35]), intConstants[36])) {
            Bank.withdraw(intConstants[35], intConstants[36], Bank.WithdrawMode.ITEM);
            sleep(intConstants[20]);
        }

        if (isZero(Equipment.contains(intConstants[37]) ? 1 : 0)) {
            if (equal(Inventory.contains(intConstants[37]) ? 1 : 0, intConstants[2])) {
                Inventory.getFirst(intConstants[37]).interact(stringTable[intConstants[43]]);
            } else if (equal(Shop.isOpen() ? 1 : 0, intConstants[2])) {
                Shop.buyOne(intConstants[37]);
            } else {
                NPC target = NPCs.getNearest(intConstants[44]);
                if (ifNotNull(target) && equal(Reachable.isInteractable(target) ? 1 : 0, intConstants[2])) {
                    target.interact(stringTable[intConstants[45]]);
                } else {
                    Walker.walkTo(new WorldPoint(intConstants[46], intConstants[47], intConstants[0]));
                }
            }
            return;
        }

        if (isZero(Inventory.contains(intConstants[25]) ? 1 : 0)) {
            if (equal(Shop.isOpen() ? 1 : 0, intConstants[2])) {
                Shop.buyFifty(intConstants[33]);
            } else {
                NPC shop = NPCs.getNearest(intConstants[48]);
                if (ifNotNull(shop) && equal(Reachable.isInteractable(shop) ? 1 : 0, intConstants[2])) {
                    shop.interact(stringTable[intConstants[49]]);
                } else {
                    Walker.walkTo(new WorldPoint(intConstants[50], intConstants[51], intConstants[0]));
                    sleep(intConstants[1]);
                }
            }
        }
    }

    private static String[] stringTable;

    @Override
    public boolean run() {
        if (isZero(this.questerConfig.quest().equals(QuesterQuest.IMP_CATCHER) ? 1 : 0)) return false;
        int questStage = getQuestProgress();
        if (greaterOrEqualCount(questStage, intConstants[1]))
            return false;
        System.out.println(questStage + "");

        switch (questStage) {
            case 0 -> {
                prepareInventory();
                pickUpLoot();
                handleNpcs();
                handleTeleport();
                return true;
            }
            case 1 -> {
                openDialogOptions();
            }
        }
        return false;
    }

    private static void initIntConstants() {
        intConstants = new int[56];
        intConstants[0] = (0x4 ^ 0x27 ^ (0x76 ^ 0x55)) & (124 + 30 - 23 + 95 ^ 32 + 95 + 26 + 5 ^ -" ".length());
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = ~0x6841 & 0x6dff;
        intConstants[4] = ~0x3a3b & 0x3ffb;
        intConstants[5] = -(~0x11 & 0x2a1b) & (~0x4024 & 0x6fef);
        intConstants[6] = ~0xa10 & 0xfd4;
        intConstants[7] = ~0x501 & 0x3733;
        intConstants[8] = -(~0x2ae0 & 0x6fe7) & (~0x88 & 0x77bf);
        intConstants[9] = ~0x4e0e & 0x7f3f;
        intConstants[10] = ~0x20d & 0x333f;
        intConstants[11] = -(~0x3031 & 0x3f7f) & (~0x80 & 0x3fff);
        intConstants[12] = ~0x5c8 & 0x35f9;
        intConstants[13] = -" ".length();
        intConstants[14] = 0xba ^ 0xb0;
        intConstants[15] = ~0x4130 & 0x5f72;
        intConstants[16] = ~0x22d1 & 0x2ef1;
        intConstants[17] = ~0x2280 & 0x2edb;
        intConstants[18] = "   ".length();
        intConstants[19] = 0x63 ^ 0x49 ^ (0x95 ^ 0xbb);
        intConstants[20] = 142 + 153 - 237 + 130 ^ 87 + 135 - 123 + 86;
        intConstants[21] = 39 + 45 - 60 + 118 ^ 123 + 109 - 228 + 132;
        intConstants[22] = 62 + 68 - 38 + 47 ^ 92 + 12 - 1 + 37;
        intConstants[23] = 0x28 ^ 0x20;
        intConstants[24] = 67 + 42 - 32 + 64 ^ 59 + 73 - 54 + 54;
        intConstants[25] = -(~0x52 & 0x7c53) & (~0x181 & 0x7faf);
        intConstants[26] = 87 + 131 - 167 + 150;
        intConstants[27] = ~0x5d84 & 0x5fd5;
        intConstants[28] = 0x1b ^ 1;
        intConstants[29] = -(~0x2a20 & 0x3fe5) & (~0x4008 & 0x7dfe);
        intConstants[30] = -(~0x69f2 & 0x7dfb) & (~0xc0 & 0x3dfa);
        intConstants[31] = ~0x24 & 0xa67;
        intConstants[32] = -(~0x400 & 0x360f) & (~0x21 & 0x3ebf);
        intConstants[33] = ~0x4a38 & 0x7bf8;
        intConstants[34] = 52 + 32 - -71 + 23 ^ 78 + 140 - 148 + 115;
        intConstants[35] = ~0x2014 & 0x23f7;
        intConstants[36] = -(~0x128e & 0x16ef) & (~0x2011 & 0x37f9);
        intConstants[37] = ~0x128a & 0x17ef;
        intConstants[38] = -(~0x15 & 0x1197) & (~0x420c & 0x5fff);
        intConstants[39] = -(~0xec0 & 0x7ed4) & (~0x280 & 0x7fff);
        intConstants[40] = 0xf ^ 3;
        intConstants[41] = ~0x310a & 0x3d7b;
        intConstants[42] = 0xac ^ 0xa1;
        intConstants[43] = 0x3a ^ 0x34;
        intConstants[44] = -(~0x4b40 & 0x5bdf) & (~0x2400 & 0x3fde);
        intConstants[45] = 0x7d ^ 0x28 ^ (0xe8 ^ 0xb2);
        intConstants[46] = -(~0x150d & 0x777f) & (~0xc & 0x6eff);
        intConstants[47] = ~0x7080 & 0x7de9;
        intConstants[48] = -(~0x938 & 0x4b7d) & (~0x1110 & 0x7fff);
        intConstants[49] = 0x68 ^ 0x28 ^ (0xf1 ^ 0xa1);
        intConstants[50] = -(~0x1498 & 0x76da) & (~0x1100 & 0x7ff7);
        intConstants[51] = ~0x3004 & 0x3d4d;
        intConstants[52] = 0xf ^ 0x1e;
        intConstants[53] = 0x4d ^ 0x5f;
        intConstants[54] = 0x60 ^ 0x73;
        intConstants[55] = 97 + 64 - 80 + 50 ^ 62 + 61 - 15 + 43;
    }

    private static void initStringTable() {
        stringTable = new String[intConstants[55]];
        stringTable[intConstants[0]] = xorDecrypt("", "");
        stringTable[intConstants[2]] = xorDecrypt("", "");
        stringTable[intConstants[1]] = desDecrypt("", "");
        stringTable[intConstants[18]] = desDecryptEmptyKey("", "");
        stringTable[intConstants[19]] = desDecrypt("", "");
        stringTable[intConstants[20]] = desDecrypt("", "");
        stringTable[intConstants[21]] = desDecrypt("", "");
        stringTable[intConstants[22]] = xorDecrypt("", "");
        stringTable[intConstants[23]] = xorDecrypt("", "");
        stringTable[intConstants[24]] = desDecrypt("", "");
        stringTable[intConstants[14]] = xorDecrypt("", "");
        stringTable[intConstants[34]] = desDecryptEmptyKey("", "");
        stringTable[intConstants[40]] = desDecryptEmptyKey("", "");
        stringTable[intConstants[42]] = desDecrypt("", "");
        stringTable[intConstants[43]] = desDecryptEmptyKey("", "");
        stringTable[intConstants[45]] = desDecryptEmptyKey("", "");
        stringTable[intConstants[49]] = xorDecrypt("", "");
        stringTable[intConstants[52]] = xorDecrypt("", "");
        stringTable[intConstants[53]] = desDecrypt("", "");
        stringTable[intConstants[54]] = desDecrypt("", "");
    }

    private static String xorDecrypt(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder strBuild = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] charArray;
        int length2 = (charArray = s.toCharArray()).length;
        int i = intConstants[0];
        while (lessThanInt(i, length2)) {
            char c = charArray[i];
            strBuild.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
            "".length();
            if (-(74 + 84 - 36 + 33 ^ 110 + 32 - 46 + 10) >= 0) {
                return null;
            }
        }
        return String.valueOf(strBuild);
    }

    private static String desDecrypt(String c2, String c3) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(c3.getBytes(StandardCharsets.UTF_8)), intConstants[23]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(c2.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    private static String desDecryptEmptyKey(String c2, String c3) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(c3.getBytes(StandardCharsets.UTF_8)), "");
            Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(c2.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean equal(int n, int n2) {
        return n == n2;
    }

    private static boolean ifNotNull(Object obj) {
        return obj != null;
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    private static boolean lessThanInt(int n, int n2) {
        return n < n2;
    }

    private static boolean greaterOrEqualCount(int n, int n2) {
        return n >= n2;
    }

    private static boolean ifNull(Object obj) {
        return obj == null;
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

}
