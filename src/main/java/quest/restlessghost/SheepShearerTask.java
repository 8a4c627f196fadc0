/*
 * Drives a quest one step per call to run(), choosing a single action from the configured quest, a
 * quest varp, inventory, bank, shop and dialog state. The possible actions are banking, buying one
 * item, gathering from matching NPCs, talking through a fixed dialog, or using an object through a
 * production menu. Every id, coordinate, count and name comes from the static ints and strings
 * tables, which the static initializer fills once for all instances. Many branches return straight
 * after starting an action, so later steps only run on later calls once the earlier conditions no
 * longer hold.
 */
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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Production;

@TaskDesc(
        name = "Completing Sheep Shearer"
)
public class SheepShearerTask extends Task
{
    /**
     * Filled once by initStrings and read by index through ints; holds the object, NPC and action
     * names passed to interactions.
     */
    private static String[] strings;
    /**
     * Filled by initInts; holds item ids, world coordinates, thresholds, array indexes and the
     * cipher mode.
     */
    private static int[] ints;

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    static {
        // initInts must run first: initStrings takes its array length, slot indexes and cipher
        // mode from ints, which would still be null otherwise.
        initInts();
        initStrings();
    }

    private final SquireQuesterConfig questerConfig;

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    /**
     * run compares this value with ints[1] to tell when the quest needs no more steps.
     */
    private int getQuestProgress() {
        return Vars.getVarp(QuestVarp.QUEST_SHEEP_SHEARER.getId());
    }

    private static void initInts() {
        // All 40 slots, 0 to 39, are assigned below, and nothing writes to them afterwards.
        ints = new int[40];
        ints[0] = ((0x19 ^ 4 ^ (0x11 ^ 0x4a)) & (0x40 ^ 0x3b ^ (0x7f ^ 0x42) ^ -" ".length()));
        ints[1] = (0x4d ^ 0x58);
        ints[2] = (0xaa ^ 0xbe);
        // " ".length() is 1; run uses this slot as the length of every one-element id and name
        // array and as the value that makes ints[3] != 0 true.
        ints[3] = " ".length();
        ints[4] = (~0x7916 & 0x7fdf);
        ints[5] = (~0x4120 & 0x47ff);
        ints[6] = (-(~0x1544 & 0x7d45) & (~0x1408 & 0x7feb));
        ints[7] = (-(~0x62cc & 0x63fd) & (~0x808 & 0xfff));
        ints[8] = (-(~0x818 & 0x6b3e) & (~2 & 0x6faf));
        ints[9] = (~0x622a & 0x6ebf);
        // "  ".length() is 2; the decrypt methods pass it as the Cipher mode, and run also uses it
        // as the plane of the bank coordinates.
        ints[10] = "  ".length();
        ints[11] = (~0x204c & 0x2cde);
        // "   ".length() is 3.
        ints[12] = "   ".length();
        ints[13] = (~0x4254 & 0x4edf);
        ints[14] = (-(~0x2200 & 0x7203) & (~0x2210 & 0x7ebf));
        ints[15] = (-(~0x496 & 0xdb7) & (~0x1004 & 0x1bff));
        ints[16] = (6 ^ 2);
        ints[17] = (-(~0x4805 & 0x5b55) & (~0x6010 & 0x7fdf));
        ints[18] = (~0x5001 & 0x5cc1);
        // -1, compared with the local player's animation; RuneLite reports -1 when no animation is
        // playing.
        ints[19] = -" ".length();
        ints[20] = (0x9a ^ 0xb1 ^ (0xb ^ 0x25));
        ints[21] = (0x54 ^ 0x52);
        ints[22] = (0x84 ^ 0x83);
        ints[23] = (-(~0x1091 & 0x72b7) & (~0x40 & 0x6eef));
        ints[24] = (~0x7310 & 0x7f9e);
        ints[25] = (0xc6 ^ 0x95 ^ (0xdd ^ 0x86));
        ints[26] = (0x76 ^ 0x4d ^ (0x11 ^ 0x23));
        ints[27] = (0xa3 ^ 0xac ^ (0x20 ^ 0x25));
        ints[28] = (194 + 96 - 205 + 116 ^ 93 + 173 - 237 + 165);
        ints[29] = (0xc9 ^ 0xc5);
        ints[30] = (2 ^ 0xf);
        ints[31] = (0x7a ^ 0x74);
        ints[32] = (100 + 106 - 192 + 162 ^ 34 + 43 - -65 + 49);
        ints[33] = (180 + 84 - 206 + 132 ^ 47 + 81 - 101 + 147);
        ints[34] = (65 + 145 - 199 + 141 ^ 38 + 7 - -31 + 61);
        ints[35] = (0x6f ^ 0x52 ^ (0x1a ^ 0x35));
        ints[36] = (0x6b ^ 0x50 ^ (7 ^ 0x2f));
        ints[37] = (~0x3d02 & 0x3fde);
        ints[38] = (-(~0xe41 & 0x3e43) & (~0x300 & 0x3f77));
        ints[39] = (~0x4210 & 0x4ed9);
    }

    // Decodes a Base64 string with DES, keyed by the truncated digest of the key string.
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf cuts the digest to ints[25] bytes, or pads it with zero bytes if the
            // digest is shorter.
            keyBytes = Arrays.copyOf(keyBytes, ints[25]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The mode value ints[10] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(ints[10], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initStrings() {
        // Only the twelve listed slots are assigned; every other index up to ints[29] - 1 remains
        // null.
        strings = new String[ints[29]];
        strings[ints[0]] = SheepShearerTask.decryptDes("", "");
        strings[ints[3]] = SheepShearerTask.xorDecode("", "");
        strings[ints[10]] = SheepShearerTask.xorDecode("", "");
        strings[ints[12]] = SheepShearerTask.decryptWithKey("", "");
        strings[ints[16]] = SheepShearerTask.decryptWithKey("", "");
        strings[ints[20]] = SheepShearerTask.xorDecode("", "");
        strings[ints[21]] = SheepShearerTask.decryptWithKey("", "");
        strings[ints[22]] = SheepShearerTask.xorDecode("", "");
        strings[ints[25]] = SheepShearerTask.decryptDes("", "");
        strings[ints[26]] = SheepShearerTask.decryptWithKey("", "");
        strings[ints[27]] = SheepShearerTask.xorDecode("", "");
        strings[ints[28]] = SheepShearerTask.decryptWithKey("", "");
    }

    public boolean run() {
        // Does nothing when another quest is configured.
        if (SheepShearerTask.isZero((this.questerConfig.quest().equals(QuesterQuest.SHEEP_SHEARER) ? 1 : 0))) {
            return ints[0] != 0;
        }
        // A varp value at or above ints[1] is treated as finished.
        if (SheepShearerTask.isAtLeast(this.getQuestProgress(), ints[1])) {
            return ints[0] != 0;
        }
        // Prints the varp value to standard output on every call that gets past the two checks
        // above.
        System.out.println(this.getQuestProgress());
        // Bank when free space is short and no wool is carried, or when neither coins nor shears are carried
        boolean needsBank = false;
        if (SheepShearerTask.isLessThan(Inventory.getFreeSlots(), ints[2])) {
            int[] woolIds = new int[ints[3]];
            woolIds[ints[0]] = ints[4];
            if (SheepShearerTask.isZero(Inventory.contains(woolIds) ? 1 : 0)) {
                int[] ballOfWoolIds = new int[ints[3]];
                ballOfWoolIds[ints[0]] = ints[5];
                needsBank = SheepShearerTask.isZero(Inventory.contains(ballOfWoolIds) ? 1 : 0);
            }
        }
        // The second test runs only when the first did not already set needsBank, so the two
        // conditions combine as an OR.
        if (!needsBank) {
            int[] coinIds = new int[ints[3]];
            coinIds[ints[0]] = ints[6];
            if (SheepShearerTask.isZero(Inventory.contains(coinIds) ? 1 : 0)) {
                int[] shearsIds = new int[ints[3]];
                shearsIds[ints[0]] = ints[7];
                needsBank = SheepShearerTask.isZero(Inventory.contains(shearsIds) ? 1 : 0);
            }
        }
        if (needsBank) {
            // With the bank closed, it looks for an object named strings[0] at one exact tile; if
            // none is there, it walks to a tile differing only in its y value (ints[11]) and
            // reports false.
            if (SheepShearerTask.isZero(Bank.isOpen() ? 1 : 0)) {
                WorldPoint worldPoint = new WorldPoint(ints[8], ints[9], ints[10]);
                String[] names = new String[ints[3]];
                names[ints[0]] = strings[ints[0]];
                List<TileObject> list = TileObjects.getAt(worldPoint, names);
                if (SheepShearerTask.isNonZero(list.isEmpty() ? 1 : 0)) {
                    Walker.walkTo(new WorldPoint(ints[8], ints[11], ints[10]));
                    return "".length() != 0;
                }
                // Interacts only when exactly one object is on that tile and it can be reached;
                // with more than one, it just returns.
                if (SheepShearerTask.isEqual(list.size(), ints[3])) {
                    if (SheepShearerTask.isZero(Reachable.isInteractable(list.get(ints[0])) ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(ints[8], ints[11], ints[10]));
                        return "".length() != 0;
                    }
                    list.get(ints[0]).interact(new String[] { strings[ints[3]] });
                }
                return ints[0] != 0;
            }
            // With the bank open, it deposits everything while free space is below the threshold,
            // then withdraws ints[3] of item ints[6] if lacksCoins reports true.
            if (SheepShearerTask.isLessThan(Inventory.getFreeSlots(), ints[2])) {
                Bank.depositInventory();
            }
            if (SheepShearerTask.isNonZero(Bank.isOpen() ? 1 : 0) && SheepShearerTask.isNonZero(this.lacksCoins() ? 1 : 0)) {
                Bank.withdraw(ints[6], ints[3], Bank.WithdrawMode.ITEM);
                sleep(ints[3]);
            }
        }
        // Repeats the withdrawal outside the needsBank block, so a bank left open from an earlier
        // call still gets the item taken out.
        if (SheepShearerTask.isNonZero(Bank.isOpen() ? 1 : 0) && SheepShearerTask.isNonZero(this.lacksCoins() ? 1 : 0)) {
            Bank.withdraw(ints[6], ints[3], Bank.WithdrawMode.ITEM);
        }
        int[] coinIds = new int[ints[3]];
        coinIds[ints[0]] = ints[6];
        // Holding item ints[6] but not item ints[7] leads to buying one from an open shop, or
        // interacting with the nearest NPC named strings[10]. If no such NPC is found, it walks
        // toward ints[13], ints[14] and falls through to the checks below instead of returning.
        if (SheepShearerTask.isNonZero(Inventory.contains(coinIds) ? 1 : 0)) {
            int[] shearsIds = new int[ints[3]];
            shearsIds[ints[0]] = ints[7];
            if (SheepShearerTask.isZero(Inventory.contains(shearsIds) ? 1 : 0)) {
                if (SheepShearerTask.isNonZero(Shop.isOpen() ? 1 : 0)) {
                    Shop.buyOne(ints[7]);
                    return ints[0] != 0;
                }
                String[] names = new String[ints[3]];
                names[ints[0]] = strings[ints[10]];
                NPC npc = NPCs.getNearest(names);
                if (SheepShearerTask.isNotNull(npc)) {
                    npc.interact(new String[] { strings[ints[12]] });
                    return ints[0] != 0;
                }
                Walker.walkTo(new WorldPoint(ints[13], ints[14], ints[0]));
            }
        }
        int[] shearsIds = new int[ints[3]];
        shearsIds[ints[0]] = ints[7];
        // Gathers only while item ints[7] is held and fewer than ints[2] of the two supply items
        // are carried.
        if (SheepShearerTask.isNonZero(Inventory.contains(shearsIds) ? 1 : 0) && SheepShearerTask.isLessThan(this.countSupplies(), ints[2])) {
            // The filter keeps an NPC only if its name equals strings[27] and it offers action
            // strings[28]. The result is the low bit of n, so ints[3] = 1 yields true.
            NPC npc = NPCs.getNearest(candidate -> {
                int n;
                if (SheepShearerTask.isNonZero(candidate.getName().equals(strings[ints[27]]) ? 1 : 0)) {
                    String[] actions = new String[ints[3]];
                    actions[ints[0]] = strings[ints[28]];
                    if (SheepShearerTask.isNonZero(candidate.hasAction(actions) ? 1 : 0)) {
                        n = ints[3];
                        return (n & 1) != 0;
                    }
                }
                n = ints[0];
                return (n & 1) != 0;
            });
            // An NPC whose id equals ints[15] is skipped and the player walks to ints[17],
            // ints[18] instead, as happens when nothing reachable matches.
            if (SheepShearerTask.isNotNull(npc) && SheepShearerTask.isNonZero(Reachable.isInteractable(npc) ? 1 : 0) && SheepShearerTask.isNotEqual(npc.getId(), ints[15])) {
                npc.interact(new String[] { strings[ints[16]] });
                return ints[0] != 0;
            }
            Walker.walkTo(new WorldPoint(ints[17], ints[18], ints[0]));
        }
        // Continues only when the supply count equals ints[2] exactly; a lower or higher count
        // returns ints[3] != 0, which is true.
        if (!SheepShearerTask.isEqual(this.countSupplies(), ints[2])) {
            return ints[3] != 0;
        }
        int[] woolIds = new int[ints[3]];
        woolIds[ints[0]] = ints[4];
        // With no woolIds item carried, an open dialog gets the whole fixed option sequence in one
        // call. Otherwise the player talks to the NPC with id ints[37] or walks to it.
        if (!SheepShearerTask.isNonZero(Inventory.contains(woolIds) ? 1 : 0)) {
            if (SheepShearerTask.isNonZero(Dialog.isOpen() ? 1 : 0)) {
                Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
                return ints[0] != 0;
            }
            NPC npc = NPCs.getNearest(new int[] { ints[37] });
            if (SheepShearerTask.isNotNull(npc) && SheepShearerTask.isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
                npc.interact(new String[] { strings[ints[25]] });
                return ints[0] != 0;
            }
            Walker.walkTo(new WorldPoint(ints[38], ints[39], ints[0]));
            return ints[3] != 0;
        }
        // Any animation other than -1 returns at once, so no new interaction is started while one
        // is still playing.
        if (SheepShearerTask.isNotEqual(Players.getLocal().getAnimation(), ints[19])) {
            return ints[0] != 0;
        }
        String[] names = new String[ints[3]];
        names[ints[0]] = strings[ints[20]];
        // Uses the nearest reachable object named strings[20]. The object is clicked only when the
        // production menu is closed, but chooseOption is called in the same call either way.
        TileObject tileObject = TileObjects.getNearest(names);
        if (SheepShearerTask.isNotNull(tileObject) && SheepShearerTask.isNonZero(Reachable.isInteractable(tileObject) ? 1 : 0)) {
            if (SheepShearerTask.isZero(Production.isOpen() ? 1 : 0)) {
                tileObject.interact(new String[] { strings[ints[21]] });
            }
            Production.chooseOption(strings[ints[22]]);
            return ints[0] != 0;
        }
        // Otherwise walks to ints[23], ints[24] on plane ints[3], which is 1, and reports false.
        Walker.walkTo(new WorldPoint(ints[23], ints[24], ints[3]));
        return "".length() != 0;
    }

    /**
     * Returns true whenever the inventory lacks item ints[6], whatever the bank holds; the bank
     * check only decides whether strings[26] is printed.
     */
    public boolean lacksCoins() {
        int[] coinIds = new int[ints[3]];
        coinIds[ints[0]] = ints[6];
        if (SheepShearerTask.isZero(Inventory.contains(coinIds) ? 1 : 0)) {
            int[] bankCoinIds = new int[ints[3]];
            bankCoinIds[ints[0]] = ints[6];
            if (SheepShearerTask.isZero(Bank.contains(bankCoinIds) ? 1 : 0)) {
                System.out.println(strings[ints[26]]);
            }
            return ints[3] != 0;
        }
        return ints[0] != 0;
    }

    // Decodes a Base64 string with a cipher keyed by the digest of the key string.
    private static String decryptWithKey(String encoded, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[10], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the repeated key characters.
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes become a UTF-8 string, and each character is XORed with the key
        // character at keyIndex modulo the key length. Both indexes advance together, so a
        // 3-character key repeats every 3 characters.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = ints[0];
        while (SheepShearerTask.isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-"  ".length() <= 0) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Sums the inventory counts of two item ids; run compares this total with ints[2] to decide
     * between gathering and the later steps.
     */
    private int countSupplies() {
        int[] woolIds = new int[ints[3]];
        woolIds[ints[0]] = ints[4];
        int[] ballOfWoolIds = new int[ints[3]];
        ballOfWoolIds[ints[0]] = ints[5];
        return Inventory.getCount(woolIds) + Inventory.getCount(ballOfWoolIds);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Guice supplies the config; run reads quest() from it on every call rather than caching the
     * value.
     */
    @Inject
    public SheepShearerTask(SquireQuesterConfig squireQuesterConfig) {
        this.questerConfig = squireQuesterConfig;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
