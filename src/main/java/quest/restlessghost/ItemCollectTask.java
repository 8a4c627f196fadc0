/*
 * Performs one step of item gathering on each call to run, and only when the configured quest is
 * Below Ice Mountain and the quest script check returns zero. The stages are checked in a fixed
 * order: a knife picked up from a set tile, an item made by killing a rat, taking its meat and
 * using it on a range, then an item gathered by fighting until fifteen are held, then one item
 * bought from a shopkeeper. Several stages can act in the same call. Text labels come from a
 * strings table that the class initializer builds after the int table, and run always returns
 * false.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Quest;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.pathfinder.Walker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Collecting Items")
public class ItemCollectTask extends Task
{
    private final SquireQuesterConfig config;

    private final Client client;


    /**
     * Base64-decodes the input into UTF-8 text, then XORs each character with the key character at
     * the same index modulo the key length, so the key repeats over the text.
     */
    private static String xorDecode(String str, String key) {
        byte[] strBytes = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
        String s = new String(strBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] key_arr = key.toCharArray();
        for(int i = 0, j = 0; i < s.toCharArray().length; i++, j++)
        {
            char temp = s.toCharArray()[i];
            temp = (char)(temp ^ key_arr[j % key_arr.length]);
            result.append(temp);
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the key with a message digest and uses the whole digest as the secret key. It
     * decrypts in mode constants[8], which is 2, the value of Cipher.DECRYPT_MODE, and returns
     * UTF-8 text. On any exception it prints the stack trace and returns null, so a strings slot
     * can end up null.
     */
    private static String decryptAes(String cipherText, String key) {
        try {

            MessageDigest sha = MessageDigest.getInstance("");

            byte[] keyBytes =  key.getBytes(StandardCharsets.UTF_8);
            keyBytes = sha.digest(keyBytes);

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[8], secretKey);

            byte[] base64Decoded = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(base64Decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Works like decryptAes, but the digest is cut to constants[22], which is 8 bytes, the key
     * length DES takes.
     */
    private static String decryptDes(String cipherText, String key) {
        try {

            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes =  key.getBytes(StandardCharsets.UTF_8);
            keyBytes = Arrays.copyOf(sha.digest(keyBytes), constants[22]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[8], secretKey);

            byte[] b = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(ItemCollectTask.class);

    /**
     * Slots are indexed by values from constants, not by literal numbers, and are filled once by
     * initStrings.
     */
    private static String[] strings;

    static
    {
        // Constants must be ready before the strings are decoded
        initConstants();
        initStrings();
    }

    @Inject
    public ItemCollectTask(final Client client, final SquireQuesterConfig config)
    {
        this.client = client;
        this.config = config;
    }

    @Override
    public boolean run()
    {

        // The quest is compared by reference, and the method returns false when another quest is
        // configured.
        if (notSame(config.quest(), QuesterQuest.BELOW_ICE_MOUNTAIN))
        {
            return constants[0] != 0;
        }

        // A nonzero script result ends the call before any gathering step runs.
        if (isNonZero(runClientScript(Quest.BELOW_ICE_MOUNTAIN.getId())))
        {
            return constants[0] != 0;
        }

        // The pattern "contains ? 1 : 0" passed to isZero means that the item is not in the
        // inventory. The knife is searched for only on tile (3205, 3212, plane 0). If it is not
        // there, the player walks to (3206, 3212, 0), which is one step east.
        if (isZero(Inventory.contains(new int[] {constants[2]}) ? constants[1] : constants[0]))
        {
            final TileItem knife = TileItems.getFirstAt(new WorldPoint(constants[3], constants[4], constants[0]), new int[] {constants[2]});
            if (isNull(knife))
            {
                Walker.walkTo(new WorldPoint(constants[5], constants[4], constants[0]));
            }
            else
            {
                knife.interact(strings[constants[0]]);
            }
        }

        // The outer check tests whether item constants[6] is missing, and the inner one tests
        // whether item constants[7] is missing.
        if (isZero(Inventory.contains(new int[] {constants[6]}) ? constants[1] : constants[0]))
        {
            if (isZero(Inventory.contains(new int[] {constants[7]}) ? constants[1] : constants[0]))
            {

                // The rat is looked up even when meat is lying nearby. It is attacked only when no
                // meat is on the ground.
                final NPC rat = NPCs.getNearest(new String[] {strings[constants[1]]});
                TileItem ratMeat = TileItems.getNearest(new int[] {constants[7]});
                if (isNull(ratMeat))
                {
                    if (isNotNull(rat))
                    {
                        rat.interact(strings[constants[8]]);
                    }
                }
                else
                {
                    ratMeat.interact(strings[constants[9]]);
                }

            }
            else
            {
                // The range is found by name. If none is loaded, the player walks to (3211, 3215,
                // 0).
                TileObject range = TileObjects.getNearest(new String[] {strings[constants[10]]});
                if (isNull(range))
                {
                    Walker.walkTo(new WorldPoint(constants[11], constants[12], constants[0]));
                }
                else
                {
                    // The inventory was just confirmed to hold item constants[7].
                    Inventory.getFirst(new int[] {constants[7]}).useOn(range);
                }
            }
        }

        if (isZero(Inventory.contains(new int[] {constants[13]}) ? constants[1] : constants[0]))
        {
            fightNearestNpc();
        }

        // The boolean true (1 != 0) makes getCount sum stack quantities. With none held, the count
        // is 0, which is under 15, so both this block and the one above call fightNearestNpc in
        // the same call.
        if (lessThan(Inventory.getCount(constants[1] != constants[0], new int[] {constants[13]}), constants[14]))
        {
            if (isNonZero(Inventory.contains(new int[] {constants[15]}) ? constants[1] : constants[0]))
            {
                Inventory.getFirst(new int[] {constants[15]}).interact(strings[constants[16]]);
            }
            fightNearestNpc();

        }

        // The purchase is made only when item constants[17] is missing and at least 15 of item
        // constants[13] are held.
        if (isZero(Inventory.contains(new int[] {constants[17]}) ? constants[1] : constants[0]))
        {
            if (greaterOrEqual(Inventory.getCount(constants[1] != constants[0], new int[] {constants[13]}), constants[14]))
            {
                final NPC shopkeeper = NPCs.getNearest(new String[] {strings[constants[18]]});

                if (isNonZero(Shop.isOpen() ? constants[1] : constants[0]))
                {
                    // Shop is open, buy the item
                    Shop.buyOne(constants[17]);
                }
                else
                {
                    // Shop is not open
                    if (isNull(shopkeeper))
                    {
                        // The y coordinate reuses constants[3], which is 3205, so the target is
                        // (3013, 3205, 0).
                        Walker.walkTo(new WorldPoint(constants[19], constants[3], constants[0]));
                    }
                    else
                    {
                        shopkeeper.interact(strings[constants[20]]);
                    }
                }
            }
        }

        return constants[0] != 0;
    }

    /**
     * Targets the nearest NPC matching either of two names. It attacks only while current health
     * is above 2, and otherwise prints a message. If no NPC is found, it walks to (3222, 3219, 0).
     */
    private void fightNearestNpc()
    {
        final NPC nearestNpc = NPCs.getNearest(new String[] {strings[constants[22]], strings[constants[23]]});
        if (isNotNull(nearestNpc))
        {
            // Here constants[8], which is 2, serves as the health threshold.
            if (greaterThan(Combat.getCurrentHealth(), constants[8]))
            {
                nearestNpc.interact(strings[constants[24]]);
            }
            else
            {
                System.out.println(strings[constants[25]]);
            }
        }
        else
        {
            Walker.walkTo(new WorldPoint(constants[26], constants[27], constants[0]));
        }
    }

    private static boolean isNonZero(int n) {
        return (n != 0);
    }

    private static boolean isZero(int n) {
        return (n == 0);
    }

    private static boolean isNull(Object object) {
        return (object == null);
    }

    private static boolean isNotNull(Object object) {
        return (object != null);
    }

    private static boolean lessThan(int n1, int n2) {
        return (n1 < n2);
    }

    private static boolean greaterThan(int n1, int n2) {
        return (n1 > n2);
    }

    private static boolean notSame(Object obj1, Object obj2) {
        return (obj1 != obj2);
    }

    private static boolean greaterOrEqual(int n1, int n2) {
        return (n1 >= n2);
    }

    /**
     * Runs a client script with the given quest id.
     *
     * @param id     quest id
     * @return intStack[0], the first integer of the new intStack
     */
    private int runClientScript(int id)
    {
        // Runs script 4024 with the quest id, then reads index 0 of the client's int stack.
        client.runScript(constants[21], id);
        return client.getIntStack()[constants[0]];
    }

    /**
     * The array holds 12 slots, and indices 0 through 11 are each written once. Some slots are
     * XOR-decoded and the others are decrypted.
     */
    private static void initStrings() {
        strings = new String[constants[28]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptAes("", "");
        strings[constants[8]] = decryptAes("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[10]] = xorDecode("", "");
        strings[constants[16]] = xorDecode("", "");
        strings[constants[18]] = decryptDes("", "");
        strings[constants[20]] = decryptDes("", "");
        strings[constants[22]] = decryptDes("", "");
        strings[constants[23]] = decryptAes("", "");
        strings[constants[24]] = decryptAes("", "");
        strings[constants[25]] = decryptAes("", "");
    }

    private static int[] constants;

    /**
     * Each of the 29 entries serves as a boolean (0 or 1), an index into strings, a world
     * coordinate, an item id or a script id. Several values, such as 2 and 8, are reused for
     * unrelated purposes.
     */
    private static void initConstants() {
        constants = new int[29];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 946;
        constants[3] = 3205;
        constants[4] = 3212;
        constants[5] = 3206;
        constants[6] = 2142;
        constants[7] = 2134;
        constants[8] = 2;
        constants[9] = 3;
        constants[10] = 4;
        constants[11] = 3211;
        constants[12] = 3215;
        constants[13] = 995;
        constants[14] = 15;
        constants[15] = 22521;
        constants[16] = 5;
        constants[17] = 2309;
        constants[18] = 6;
        constants[19] = 3013;
        constants[20] = 7;
        constants[21] = 4024;
        constants[22] = 8;
        constants[23] = 9;
        constants[24] = 10;
        constants[25] = 11;
        constants[26] = 3222;
        constants[27] = 3219;
        constants[28] = 12;
    }
}
