/*
 * Automates one quest, one step per call of run. Each call reads the quest's progress varp, stops
 * early when the player is in certain animations or progress has reached intTable[5], and
 * otherwise switches on the stage value to a group of handlers. Every handler decides what to do
 * from the current inventory, bank, dialog and nearby entities, and keeps no state of its own, so
 * repeated calls move the quest forward a little at a time. Two static tables, filled once in the
 * static initializer, supply every numeric id, coordinate, count, message and action string.
 * intTable must be filled before stringTable because the string loader indexes through it.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.Item;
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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Production;

/**
 * Task whose run returns true after acting on a known stage. It returns false when the configured
 * quest differs, the player shows one of four animations, progress is finished, or the stage has
 * no case.
 */
@TaskDesc(name = "Completing Prince Ali Rescue", register = true)
public class PrinceAliRescueTask extends Task
{

    /**
     * Holds 178 entries: ids, world coordinates, counts and indexes into stringTable. Index 0
     * holds 0 and index 6 holds 1, and the code turns these into false and true with "!= 0", for
     * example intTable[6] != 0 gives true.
     */
    private static int[] intTable;

    /**
     * Sized by intTable[16] = 77, so valid slots are 0 to 76. The highest slot reached is
     * stringTable[intTable[177]], which is slot 76. A slot whose decoder failed, or that was never
     * assigned, stays null.
     */
    private static String[] stringTable;

    /**
     * The order of these two calls is required: initStringTable reads intTable for its array size
     * and slot numbers, and the decrypt helpers read intTable[11] and intTable[23].
     */
    static
    {
        initIntTable();
        initStringTable();
    }

    /**
     * Only isEnabled is read, in handleDoorObjects, where it selects which object path is taken.
     */
    private final SquireQuester quester;
    /**
     * run compares quest() against PRINCE_ALI_RESCUE before doing anything else.
     */
    private final SquireQuesterConfig questerConfig;

    /**
     * Sums the inventory counts of intTable[146] and intTable[68]. handleProductionStage compares
     * this total with intTable[12] = 3; for example, 2 of the first item and 1 of the second gives
     * 3, which ends gathering and starts the wheel step.
     */
    private int countInventoryItems()
    {
        return Inventory.getCount(new int[]
        { intTable[146] })
                + Inventory.getCount(new int[]
                { intTable[68] });
    }

    /**
     * Each slot is filled by one of three decoders chosen per entry. The slot number comes from
     * intTable, so intTable[25] = 10 fills slot 10. The decrypt helpers return null on any
     * exception, and a null slot is later passed as an action or a name.
     */
    private static void initStringTable()
    {
        stringTable = new String[intTable[16]];
        stringTable[intTable[0]] = decodeXorBase64("", "");
        stringTable[intTable[6]] = decodeXorBase64("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[12]] = decryptDes("", "");
        stringTable[intTable[13]] = decryptDesWithDigest("", "");
        stringTable[intTable[14]] = decryptDesWithDigest("", "");
        stringTable[intTable[10]] = decryptDesWithDigest("", "");
        stringTable[intTable[22]] = decodeXorBase64("", "");
        stringTable[intTable[23]] = decryptDes("", "");
        stringTable[intTable[24]] = decryptDes("", "");
        stringTable[intTable[25]] = decryptDesWithDigest("", "");
        stringTable[intTable[26]] = decryptDes("", "");
        stringTable[intTable[27]] = decryptDesWithDigest("", "");
        stringTable[intTable[28]] = decryptDesWithDigest("", "");
        stringTable[intTable[29]] = decodeXorBase64("", "");
        stringTable[intTable[30]] = decryptDes("", "");
        stringTable[intTable[31]] = decodeXorBase64("", "");
        stringTable[intTable[32]] = decryptDesWithDigest("", "");
        stringTable[intTable[33]] = decodeXorBase64("", "");
        stringTable[intTable[21]] = decodeXorBase64("", "");
        stringTable[intTable[48]] = decodeXorBase64("", "");
        stringTable[intTable[49]] = decryptDes("", "");
        stringTable[intTable[50]] = decryptDes("", "");
        stringTable[intTable[51]] = decodeXorBase64("", "");
        stringTable[intTable[52]] = decryptDesWithDigest("", "");
        stringTable[intTable[53]] = decryptDes("", "");
        stringTable[intTable[54]] = decodeXorBase64("", "");
        stringTable[intTable[55]] = decryptDesWithDigest("", "");
        stringTable[intTable[56]] = decryptDesWithDigest("", "");
        stringTable[intTable[47]] = decodeXorBase64("", "");
        stringTable[intTable[89]] = decodeXorBase64("", "");
        stringTable[intTable[90]] = decryptDesWithDigest("", "");
        stringTable[intTable[91]] = decryptDesWithDigest("", "");
        stringTable[intTable[94]] = decodeXorBase64("", "");
        stringTable[intTable[95]] = decryptDes("", "");
        stringTable[intTable[96]] = decryptDes("", "");
        stringTable[intTable[97]] = decodeXorBase64("", "");
        stringTable[intTable[98]] = decodeXorBase64("", "");
        stringTable[intTable[99]] = decodeXorBase64("", "");
        stringTable[intTable[102]] = decryptDesWithDigest("", "");
        stringTable[intTable[104]] = decodeXorBase64("", "");
        stringTable[intTable[109]] = decryptDesWithDigest("", "");
        stringTable[intTable[110]] = decryptDesWithDigest("", "");
        stringTable[intTable[111]] = decodeXorBase64("", "");
        stringTable[intTable[114]] = decryptDesWithDigest("", "");
        stringTable[intTable[115]] = decryptDesWithDigest("", "");
        stringTable[intTable[117]] = decodeXorBase64("", "");
        stringTable[intTable[120]] = decodeXorBase64("", "");
        stringTable[intTable[121]] = decryptDes("", "");
        stringTable[intTable[124]] = decryptDesWithDigest("", "");
        stringTable[intTable[129]] = decodeXorBase64("", "");
        stringTable[intTable[133]] = decryptDesWithDigest("", "");
        stringTable[intTable[134]] = decryptDesWithDigest("", "");
        stringTable[intTable[136]] = decodeXorBase64("", "");
        stringTable[intTable[139]] = decodeXorBase64("", "");
        stringTable[intTable[141]] = decodeXorBase64("", "");
        stringTable[intTable[143]] = decryptDesWithDigest("", "");
        stringTable[intTable[148]] = decryptDes("", "");
        stringTable[intTable[149]] = decryptDesWithDigest("", "");
        stringTable[intTable[150]] = decodeXorBase64("", "");
        stringTable[intTable[152]] = decryptDes("", "");
        stringTable[intTable[154]] = decryptDesWithDigest("", "");
        stringTable[intTable[159]] = decodeXorBase64("", "");
        stringTable[intTable[162]] = decryptDes("", "");
        stringTable[intTable[163]] = decryptDesWithDigest("", "");
        stringTable[intTable[164]] = decryptDesWithDigest("", "");
        stringTable[intTable[166]] = decryptDes("", "");
        stringTable[intTable[168]] = decodeXorBase64("", "");
        stringTable[intTable[169]] = decryptDesWithDigest("", "");
        stringTable[intTable[170]] = decodeXorBase64("", "");
        stringTable[intTable[171]] = decryptDesWithDigest("", "");
        stringTable[intTable[172]] = decryptDes("", "");
        stringTable[intTable[173]] = decryptDes("", "");
        stringTable[intTable[174]] = decryptDes("", "");
        stringTable[intTable[175]] = decryptDes("", "");
        stringTable[intTable[176]] = decryptDesWithDigest("", "");
        stringTable[intTable[177]] = decryptDesWithDigest("", "");
    }

    /**
     * Used for stage 10. While a dialog is open, it feeds a fixed sequence of nineteen continue
     * steps. Otherwise it interacts with NPC intTable[43] using action slot intTable[25] = 10 when
     * that NPC is reachable, or walks to (3288, 3180, 0) on plane intTable[0] = 0.
     */
    private void handleQuestNpc()
    {
        NPC questNpc = NPCs.getNearest(new int[]
        { intTable[43] });
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(new DialogOption[]
            { DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE });
        } else
        {
            if (questNpc != null && Reachable.isInteractable(questNpc))
            {
                questNpc.interact(stringTable[intTable[25]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[44], intTable[45], intTable[0]));
            }
        }
    }

    /**
     * Negation of Inventory.contains for a single id. Most handlers guard on it, so "lacks X" and
     * "!lacks X" read as "missing" and "holding".
     */
    private boolean lacksInventoryItem(int itemId)
    {
        return !Inventory.contains(new int[]
        { itemId });
    }

    /**
     * Hashes the password with MessageDigest and keeps only the first intTable[23] = 8 bytes as
     * the DES key, since DES takes an 8-byte key. It inits the cipher with mode intTable[11] = 2,
     * which is Cipher.DECRYPT_MODE, then Base64-decodes the input and decrypts it to UTF-8 text.
     * Any exception is printed and yields null.
     */
    private static String decryptDesWithDigest(String cipherText, String password)
    {
        try
        {
            byte[] key = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, intTable[23]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[11], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptDesWithDigest, except the whole digest is passed to SecretKeySpec
     * without being cut to 8 bytes. The algorithm names come from this method's own literals.
     * Failures are printed and return null.
     */
    private static String decryptDes(String cipherText, String password)
    {
        try
        {
            byte[] key = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[11], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stage 50 helper that pairs with handleStage50NpcDialog. It returns at once when NPC
     * intTable[18] is interactable, and in exactly that case the dialog helper does the talking.
     */
    private void handleBankOrNpc()
    {
        NPC npc = NPCs.getNearest(new int[]
        { intTable[18] });

        if (Reachable.isInteractable(npc))
            return;

        // intTable[16] = 77 serves here as an object id; the same entry also sets the stringTable
        // size.
        TileObject door = TileObjects.getNearest(new int[]
        { intTable[16] });
        if (door != null && Reachable.isInteractable(door))
        {
            // Uses item intTable[17] on the reachable object. Otherwise the else branch walks to
            // the object, or to (3123, 3241, 0) when none is loaded.
            Item key = Inventory.getFirst(new int[]
            { intTable[17] });
            key.useOn(door);
        } else
        {
            Walker.walkTo(door != null ? door.getWorldLocation() : new WorldPoint(intTable[19], intTable[20], intTable[0]));
        }
    }

    /**
     * Returns true when the values differ. For example, isNotEqual(5, 5) is false and
     * isNotEqual(5, 6) is true, expressed through intTable[6] and intTable[0].
     */
    private static boolean isNotEqual(int intA, int intB)
    {
        if (intA != intB)
            return intTable[6] != 0;
        else
            return intTable[0] != 0;
    }

    /**
     * Runs during stage 0 through runAllStages. It acts only when at least 3 of intTable[68] are
     * held and intTable[69] is missing. It then interacts with object intTable[153] using action
     * slot 61, or walks to (3276, 3372, 0).
     */
    private void handleChestSearch()
    {
        if (hasFewerThan(intTable[68], intTable[12], (intTable[0] != 0)))
            return;
        if (!lacksInventoryItem(intTable[69]))
            return;
        if (lacksInventoryItem(intTable[69]))
        {
            System.out.println(stringTable[intTable[152]]);
            TileObject redberryBush = TileObjects.getNearest(new int[]
            { intTable[153] });

            if (redberryBush != null && Reachable.isInteractable(redberryBush))
            {
                redberryBush.interact(stringTable[intTable[154]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[155], intTable[156], intTable[0]));
            }
        }
    }

    /**
     * Returns true, which makes handleStage100Dialog skip its dialog, when NPC intTable[15] is
     * loaded but not interactable. In that case it first uses item intTable[17] on the nearest
     * reachable object intTable[16]. It returns false when that NPC is missing or is reachable.
     */
    private boolean tryUseItemOnObject()
    {
        NPC leela = NPCs.getNearest(new int[]
        { intTable[15] });
        if (leela != null && !Reachable.isInteractable(leela))
        {
            TileObject door = TileObjects.getNearest(new int[]
            { intTable[16] });
            if (door != null && Reachable.isInteractable(door))
            {
                Inventory.getFirst(new int[]
                { intTable[17] }).useOn(door);
            }
            System.out.println(stringTable[intTable[0]]);
            return intTable[6] != 0;
        }
        System.out.println(stringTable[intTable[6]]);
        return intTable[0] != 0;
    }

    /**
     * Acts only while item intTable[35] is held and intTable[73] is not. If a shop is open it buys
     * one intTable[73]. It then still interacts with NPC intTable[80] in the same call, using
     * action slot 24, or walks to (3206, 3415, 0).
     */
    private void handleShopPurchase()
    {
        if (lacksInventoryItem(intTable[35]))
            return;
        if (Inventory.contains(new int[]
        { intTable[73] }))
            return;

        NPC shopkeeper = NPCs.getNearest(new int[]
        { intTable[80] });

        if (Shop.isOpen())
        {
            Shop.buyOne(intTable[73]);
        }

        if (shopkeeper != null && Reachable.isInteractable(shopkeeper))
        {
            shopkeeper.interact(stringTable[intTable[52]]);
        } else
        {
            Walker.walkTo(new WorldPoint(intTable[81], intTable[82], intTable[0]));
        }
    }

    /**
     * Stage 20 handler. It does nothing while intTable[38] is held, and only prints when
     * intTable[39] is held. Otherwise it talks to NPC intTable[40] near (3110, 3261, 0) with a
     * nineteen-step continue sequence.
     */
    private void handleDialogStage()
    {
        if (Inventory.contains(new int[]
        { intTable[38] }))
            return;

        if (Inventory.contains(new int[]
        { intTable[39] }))
        {
            System.out.println(stringTable[intTable[11]]);
            return;
        }

        DialogOption[] dialogSeq = new DialogOption[]
        { DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE };

        interactNpcOrWalk(intTable[40], new WorldPoint(intTable[41], intTable[42], intTable[0]),
                dialogSeq);
    }

    /**
     * Calls every stage-0 handler in this fixed order, with no early exit. Each handler checks its
     * own inventory conditions, so several may issue actions in the same call. The handlers that
     * return after opening the bank leave the rest of their work to later calls.
     */
    private void runAllStages()
    {
        handleCombinationUse();
        handleProductionStage();
        handleChestSearch();
        handleObjectStage();
        handleSearchStage();
        handleGroundItems();
        handleBankWithdraw();
        handleBankAndUse();
        handleGroundPickup();
        buyAndInteract();
        handleShopPurchase();
        handleNpcInteractStage();
    }

    /**
     * Shared helper for NPC talks. An open dialog gets the given sequence and nothing else.
     * Otherwise it interacts with the NPC using action slot intTable[12] = 3 when the NPC is
     * reachable, or prints slot 4 and walks to the target.
     */
    private void interactNpcOrWalk(int npcId, WorldPoint target, DialogOption... dialogSeq)
    {
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(dialogSeq);
            return;
        }

        NPC npc = NPCs.getNearest(new int[]
        { npcId });

        if (npc != null && Reachable.isInteractable(npc))
        {
            npc.interact(stringTable[intTable[12]]);
        } else
        {
            System.out.println(stringTable[intTable[13]]);
            Walker.walkTo(target);
        }
    }

    /**
     * Acts only while intTable[38] is held. It is finished once the inventory count of
     * intTable[75], taken with the flag true, reaches intTable[108] = 5000; at 4999 it carries on.
     * It opens the bank first, then withdraws exactly 5000 only if the bank holds at least that
     * many. Otherwise it prints slot 42.
     */
    private void handleBankWithdraw()
    {

        if (lacksInventoryItem(intTable[38]))
            return;

        if (!lacksInventoryItem(intTable[75])
                && Inventory.getCount(intTable[6] != 0,
                        new int[]
                        { intTable[75] }) >= intTable[108])
            return;

        if (!Bank.isOpen())
        {
            handleBankOpen();
            return;
        }

        System.out.println(stringTable[intTable[109]]);

        if (Bank.contains(new int[]
        { intTable[75] }))
        {
            if (Bank.getCount(intTable[6] != 0, new int[]
            { intTable[75] }) >= intTable[108])
            {
                Bank.withdraw(intTable[75], intTable[108], Bank.WithdrawMode.ITEM);
                return;
            }
        }

        System.out.println(stringTable[intTable[110]]);
    }

    /**
     * Stage 100 handler. When tryUseItemOnObject reports true it stops. Otherwise it talks to NPC
     * intTable[7] near (3299, 3163, 0) with a six-step sequence that picks chat option one twice.
     */
    private void handleStage100Dialog()
    {
        if (tryUseItemOnObject())
            return;

        DialogOption[] dialogSequence = new DialogOption[]
        { DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE

        };

        interactNpcOrWalk(intTable[7], new WorldPoint(intTable[8], intTable[9], intTable[0]), dialogSequence);
    }

    /**
     * Acts only while intTable[72] is held and intTable[35] is missing. If a shop is open it buys
     * one intTable[35]. It then interacts with the NPC in ned using action slot 23, or walks to
     * (3098, 3258, 0).
     */
    private void buyAndInteract()
    {
        if (lacksInventoryItem(intTable[72]))
            return;
        if (Inventory.contains(new int[]
        { intTable[35] }))
            return;

        NPC ned = NPCs.getNearest(new int[]
        { intTable[64] });

        if (Shop.isOpen())
        {
            Shop.buyOne(intTable[35]);
        }

        if (ned != null && Reachable.isInteractable(ned))
        {
            ned.interact(stringTable[intTable[51]]);
        } else
        {
            Walker.walkTo(new WorldPoint(intTable[65], intTable[66], intTable[0]));
        }
    }

    /**
     * Returns true when the values match. For example, isEqual(624, 624) is true, which is how the
     * mining handlers detect that the player is already in animation intTable[2].
     */
    private static boolean isEqual(int intA, int intB)
    {
        if (intA == intB)
            return intTable[6] != 0;
        else
            return intTable[0] != 0;
    }

    /**
     * Checks an ordered list and returns false at the first item that is short, printing a message
     * for most of them. It returns true only when all of these are met: intTable[67]; at least 3
     * of intTable[68]; at least 2 of intTable[63]; items 69, 70, 71, 72, 38 and 73; at least 3 of
     * intTable[74]; intTable[35]; and at least intTable[76] = 100 of intTable[75].
     */
    private boolean checkPrerequisites()
    {
        if (lacksInventoryItem(intTable[67]))
            return intTable[0] != 0;

        if (hasFewerThan(intTable[68], intTable[12], (intTable[0] != 0)))
        {
            System.out.println(stringTable[intTable[27]]);
            return intTable[0] != 0;
        }

        if (hasFewerThan(intTable[63], intTable[11], (intTable[0] != 0)))
            return intTable[0] != 0;

        if (lacksInventoryItem(intTable[69]))
        {
            System.out.println(stringTable[intTable[28]]);
            return intTable[0] != 0;
        }

        if (lacksInventoryItem(intTable[70]))
        {
            System.out.println(stringTable[intTable[29]]);
            return intTable[0] != 0;
        }

        if (lacksInventoryItem(intTable[71]))
        {
            System.out.println(stringTable[intTable[30]]);
            return intTable[0] != 0;
        }

        if (lacksInventoryItem(intTable[72]))
        {
            System.out.println(stringTable[intTable[31]]);
            return intTable[0] != 0;
        }

        if (lacksInventoryItem(intTable[38]))
        {
            System.out.println(stringTable[intTable[32]]);
            return intTable[0] != 0;
        }

        if (lacksInventoryItem(intTable[73]))
        {
            System.out.println(stringTable[intTable[33]]);
            return intTable[0] != 0;
        }

        if (hasFewerThan(intTable[74], intTable[12], (intTable[0] != 0)))
        {
            System.out.println(stringTable[intTable[21]]);
            return intTable[0] != 0;
        }

        if (lacksInventoryItem(intTable[35]))
        {
            System.out.println(stringTable[intTable[48]]);
            return intTable[0] != 0;
        }

        if (isLessThan(Inventory.getCount(intTable[6] != 0, new int[]
        { intTable[75] }), intTable[76]))
        {
            System.out.println(stringTable[intTable[49]]);
            return intTable[0] != 0;
        }

        return intTable[6] != 0;
    }

    /**
     * Continues only while intTable[70] is held and intTable[71] is missing. If intTable[103] is
     * also missing, it opens the bank and withdraws one.
     */
    private void handleBankAndUse()
    {
        if (lacksInventoryItem(intTable[70]))
            return;

        if (isLessThan(Inventory.getCount(intTable[6] != 0, new int[]
        { intTable[75] }), intTable[76])
                && lacksInventoryItem(intTable[70]))
            return;

        if (!lacksInventoryItem(intTable[71]))
            return;

        System.out.println(stringTable[intTable[102]]);

        if (lacksInventoryItem(intTable[103])
                && lacksInventoryItem(intTable[71]))
        {
            if (!Bank.isOpen())
            {
                handleBankOpen();
                return;
            }

            if (Bank.contains(new int[]
            { intTable[103] }))
            {
                Bank.withdraw(intTable[103], intTable[6], Bank.WithdrawMode.ITEM);
                return;
            }
            System.out.println(stringTable[intTable[104]]);
        }

        // With intTable[103] in hand, it uses that item on object intTable[105] or walks to (3221,
        // 3213, 0). If the bank had no intTable[103], the block above printed slot 40 and this
        // block does nothing, because the item is still missing.
        if (lacksInventoryItem(intTable[71])
                && !lacksInventoryItem(intTable[103]))
        {

            TileObject well = TileObjects.getNearest(new int[]
            { intTable[105] });

            if (well != null && Reachable.isInteractable(well))
            {
                Inventory.getFirst(new int[]
                { intTable[103] }).useOn(well);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[106], intTable[107], intTable[0]));
            }
        }
    }

    /**
     * Returns true for null. handleGroundItems uses it so that logs are only interacted with when
     * no object intTable[113] is nearby.
     */
    private static boolean isNull(Object obj)
    {
        if (obj == null)
            return intTable[6] != 0;
        else
            return intTable[0] != 0;
    }

    /**
     * Stage 40 handler. It uses item intTable[35] on NPC intTable[34] when that NPC is reachable,
     * or walks to (3126, 3244, 0).
     */
    private void useItemOnNpc()
    {
        NPC keli = NPCs.getNearest(new int[]
        { intTable[34] });

        if (keli != null && Reachable.isInteractable(keli))
        {
            Item rope = Inventory.getFirst(new int[]
            { intTable[35] });
            rope.useOn(keli);
        } else
        {
            Walker.walkTo(new WorldPoint(intTable[36], intTable[37], intTable[0]));
        }
    }

    /**
     * Returns the raw varp value that run switches on: 0, 10, 20, 30, 31, 40, 50 or 100, and
     * intTable[5] = 110 or more once finished.
     */
    private int getQuestProgress()
    {
        return Vars.getVarp(QuestVarp.QUEST_PRINCE_ALI_RESCUE.getId());
    }

    /**
     * Does nothing once itemId is held. Otherwise it looks up the nearest object whose name is
     * npcName, interacts with it using action when reachable, or walks to it with Movement. When
     * no such object is loaded, it prints slot 68 and uses Walker toward walkTarget. Each branch
     * repeats the name query rather than reusing one result.
     */
    public void interactObjectByName(int itemId, WorldPoint walkTarget, String npcName, String action)
    {
        if (!Inventory.contains(new int[]
        { itemId }))
        {
            if (TileObjects.getNearest(new String[]
            { npcName }) != null)
            {
                if (Reachable.isInteractable(TileObjects.getNearest(new String[]
                { npcName })))
                {
                    TileObjects.getNearest(new String[]
                    { npcName }).interact(action);
                } else
                {
                    Movement.walkTo(TileObjects.getNearest(new String[]
                    { npcName }).getWorldLocation());
                }
            } else
            {
                System.out.println(stringTable[intTable[169]]);
                Walker.walkTo(walkTarget);
            }
        }
    }

    /**
     * Returns true when intA < intB. For example, a count of 99 against intTable[76] = 100 is
     * true.
     */
    private static boolean isLessThan(int intA, int intB)
    {
        if (intA < intB)
            return intTable[6] != 0;
        else
            return intTable[0] != 0;
    }

    /**
     * Returns true when intA >= intB. For example, run's check isAtLeast(110, 110) is true, which
     * ends the quest.
     */
    private static boolean isAtLeast(int intA, int intB)
    {
        if (intA >= intB)
            return intTable[6] != 0;
        else
            return intTable[0] != 0;
    }

    /**
     * Both collaborators arrive through Guice; the task never creates them itself.
     */
    @Inject
    public PrinceAliRescueTask(SquireQuesterConfig questerConfig, SquireQuester quester)
    {
        this.questerConfig = questerConfig;
        this.quester = quester;
    }

    /**
     * Acts only while at least 2 of intTable[63] are held and intTable[38] is missing. Its branch
     * depends on whether any inventory item name contains string slot 76.
     */
    private void handleSearchStage()
    {
        if (hasFewerThan(intTable[63], intTable[11], (intTable[0] != 0)))
            return;

        if (!lacksInventoryItem(intTable[38]))
            return;

        System.out.println(stringTable[intTable[121]]);

        if (lacksInventoryItem(intTable[38]))
        {
            if (Inventory.contains(t -> t.getName().contains(stringTable[intTable[177]])))
            {
                // Gathers intTable[122] from object intTable[123], then intTable[127] from object
                // intTable[128]. Both walk targets are (3227, 3147, 0). Each attempt sleeps
                // intTable[12] = 3 and returns, so only one gathering action happens per call.
                if (lacksInventoryItem(intTable[122]))
                {
                    TileObject copperRocks = TileObjects.getNearest(new int[]
                    { intTable[123] });
                    if (copperRocks != null && Reachable.isInteractable(copperRocks))
                    {
                        // Skips a new click while the player already shows animation intTable[2],
                        // so an action still in progress is not restarted.
                        if (isEqual(Players.getLocal().getAnimation(), intTable[2]))
                        {
                            return;
                        }
                        copperRocks.interact(stringTable[intTable[124]]);
                        sleep(intTable[12]);
                    } else
                    {
                        Walker.walkTo(new WorldPoint(intTable[125], intTable[126], intTable[0]));
                    }
                    return;
                }
                if (lacksInventoryItem(intTable[127]))
                {
                    TileObject tinRocks = TileObjects.getNearest(new int[]
                    { intTable[128] });

                    if (tinRocks != null && Reachable.isInteractable(tinRocks))
                    {
                        tinRocks.interact(stringTable[intTable[129]]);
                        sleep(intTable[12]);
                    } else
                    {
                        Walker.walkTo(new WorldPoint(intTable[125], intTable[126], intTable[0]));
                    }
                    return;
                }
                // With both items held, it uses intTable[103] and then intTable[122] on object
                // intTable[130], or walks to (3226, 3254, 0).
                if (!lacksInventoryItem(intTable[127])
                        && !lacksInventoryItem(intTable[122]))
                {
                    TileObject furnace = TileObjects.getNearest(new int[]
                    { intTable[130] });
                    if (furnace != null && Reachable.isInteractable(furnace))
                    {
                        Inventory.getFirst(new int[]
                        { intTable[103] }).useOn(furnace);
                        Inventory.getFirst(new int[]
                        { intTable[122] }).useOn(furnace);
                    } else
                    {
                        Walker.walkTo(new WorldPoint(intTable[131], intTable[132], intTable[0]));
                    }
                }
            } else
            {
                // No matching item is held, so it opens the bank. If the bank has an item whose
                // name contains slot 75, it withdraws one item whose name contains slot 74;
                // otherwise it prints slot 51.
                if (!Bank.isOpen())
                {
                    handleBankOpen();
                    return;
                }

                if (Bank.contains(t -> t.getName().contains(stringTable[intTable[176]])))
                {
                    Bank.withdraw(t -> t.getName().contains(stringTable[intTable[175]]),
                            intTable[6], Bank.WithdrawMode.ITEM);
                    return;
                }
                System.out.println(stringTable[intTable[133]]);
            }
        }
    }

    /**
     * Acts only while intTable[38] is held and intTable[70] is missing. Ground item intTable[70]
     * is taken first, with action slot 44, and without a reachability check.
     */
    private void handleGroundItems()
    {
        if (lacksInventoryItem(intTable[38]))
            return;
        if (!lacksInventoryItem(intTable[70]))
            return;

        System.out.println(stringTable[intTable[111]]);

        TileItem ashes = TileItems
                .getNearest(new int[]
                { intTable[70] });
        TileItem logs = TileItems.getNearest(new int[]
        { intTable[112] });
        TileObject fire = TileObjects.getNearest(new int[]
        { intTable[113] });

        if (ashes != null)
        {
            ashes.interact(stringTable[intTable[114]]);
            return;
        }

        // When object intTable[113] is nearby, it prints and sleeps intTable[14] = 5, then
        // continues in the same call.
        if (fire != null)
        {
            System.out.println(stringTable[intTable[115]]);
            sleep(intTable[14]);
        }

        // While intTable[116] is held, it interacts with reachable ground logs intTable[112] only
        // when no intTable[113] object was found. Otherwise it walks to (3205, 3225, 2); the plane
        // comes from intTable[11] = 2.
        if (Inventory.contains(new int[]
        { intTable[116] }))
        {
            if (logs != null && Reachable.isInteractable(logs)
                    && isNull(fire))
            {
                logs.interact(stringTable[intTable[117]]);
                return;
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[118], intTable[119], intTable[11]));
            }
            return;
        }

        // Without intTable[116], it opens the bank and withdraws one, or prints slot 47 when the
        // bank has none.
        if (!Bank.isOpen())
        {
            handleBankOpen();
            return;
        }

        if (Bank.contains(new int[]
        { intTable[116] }))
        {
            Bank.withdraw(intTable[116], intTable[6], Bank.WithdrawMode.ITEM);
            return;
        } else
        {
            System.out.println(stringTable[intTable[120]]);
            return;
        }
    }

    /**
     * Reached from handleGroundPickup once intTable[83] is held. Its path depends on
     * quester.isEnabled(). When disabled, it first tries interactObjectByName for item
     * intTable[86], using name slot 28 and action slot 29, with a fallback walk to (3161, 3292,
     * 0).
     */
    private void handleDoorObjects()
    {

        if (!quester.isEnabled())
        {
            interactObjectByName(intTable[86], new WorldPoint(intTable[87], intTable[88], intTable[0]),
                    stringTable[intTable[56]], stringTable[intTable[47]]);
        }

        // With both intTable[83] and intTable[86] held, it walks to (3164, 3306, 2) and returns if
        // no object named slot 30 is loaded. Otherwise it interacts with the object named slot 31
        // using action slot 32.
        if (Inventory.contains(new int[]
        { intTable[83] })
                && Inventory.contains(new int[]
                { intTable[86] }))
        {
            if (TileObjects.getNearest(new String[]
            { stringTable[intTable[89]] }) == null)
            {
                Walker.walkTo(new WorldPoint(intTable[92], intTable[93], intTable[11]));
                return;
            }
            TileObjects.getNearest(new String[]
            { stringTable[intTable[90]] })
                    .interact(stringTable[intTable[91]]);
        }

        // When disabled and holding intTable[83] without intTable[86], it interacts with the
        // object named slot 34 using action slot 35. This needs an object named slot 33 to be
        // loaded.
        if (Inventory.contains(new int[]
        { intTable[83] }))
        {
            if (!Inventory.contains(new int[]
            { intTable[86] })
                    && TileObjects.getNearest(new String[]
                    { stringTable[intTable[94]] }) != null
                    && !quester.isEnabled())
            {
                TileObjects.getNearest(new String[]
                { stringTable[intTable[95]] })
                        .interact(stringTable[intTable[96]]);
            }
        }

        // When enabled and intTable[72] is still missing, it uses the object named slot 37 with
        // action slot 38 if an object named slot 36 is loaded, or walks to (3166, 3305, 0).
        if (quester.isEnabled())
        {
            if (Inventory.contains(new int[]
            { intTable[72] }))
                return;
            if (TileObjects.getNearest(new String[]
            { stringTable[intTable[97]] }) != null)
            {
                TileObjects.getNearest(new String[]
                { stringTable[intTable[98]] })
                        .interact(stringTable[intTable[99]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[100], intTable[101], intTable[0]));
            }
        }
    }

    /**
     * Runs only while intTable[67] is missing. Which branch it takes depends on whether an
     * inventory item name contains slot 71.
     */
    private void handleCombinationUse()
    {
        if (!lacksInventoryItem(intTable[67]))
            return;

        if (lacksInventoryItem(intTable[67]))
        {

            if (Inventory.contains(t -> t.getName().contains(stringTable[intTable[172]])))
            {
                // Gathers intTable[157] from object intTable[158] with action slot 62, skipping
                // while animation intTable[2] is showing. It sleeps 3 after clicking or walks to
                // (3179, 3368, 0), and returns either way.
                if (lacksInventoryItem(intTable[157]))
                {
                    TileObject clayRocks = TileObjects.getNearest(new int[]
                    { intTable[158] });

                    if (clayRocks != null && Reachable.isInteractable(clayRocks))
                    {
                        if (isEqual(Players.getLocal().getAnimation(), intTable[2]))
                        {
                            return;
                        }
                        clayRocks.interact(stringTable[intTable[159]]);
                        sleep(intTable[12]);
                    } else
                    {
                        Walker.walkTo(new WorldPoint(intTable[160], intTable[161], intTable[0]));
                    }

                    return;

                } else if (!lacksInventoryItem(intTable[157]))
                {
                    // With intTable[157] held but neither intTable[103] nor intTable[71], it opens
                    // the bank and withdraws one intTable[103]. If the bank has none it prints
                    // slot 63 and falls through.
                    if (lacksInventoryItem(intTable[103])
                            && lacksInventoryItem(intTable[71]))
                    {
                        if (!Bank.isOpen())
                        {
                            handleBankOpen();
                            return;
                        }

                        if (Bank.contains(new int[]
                        { intTable[103] }))
                        {
                            Bank.withdraw(intTable[103], intTable[6], Bank.WithdrawMode.ITEM);
                            return;
                        } else
                        {
                            System.out.println(stringTable[intTable[162]]);
                        }
                    }

                    // Holding intTable[103] without intTable[71], it uses intTable[103] on object
                    // intTable[105] or walks to (3221, 3213, 0), then returns.
                    if (lacksInventoryItem(intTable[71])
                            && !lacksInventoryItem(intTable[103]))
                    {
                        TileObject well = TileObjects.getNearest(new int[]
                        { intTable[105] });

                        if (well != null && Reachable.isInteractable(well))
                        {
                            Inventory.getFirst(new int[]
                            { intTable[103] }).useOn(well);
                        } else
                        {
                            Walker.walkTo(new WorldPoint(intTable[106], intTable[107], intTable[0]));
                        }
                        return;
                    }
                }
            } else
            {
                // No item name contains slot 71, so it opens the bank and withdraws one item named
                // by slot 69 when the bank has one named by slot 70. Otherwise it prints slot 64
                // and falls through to the combine step.
                if (!Bank.isOpen())
                {
                    handleBankOpen();
                    return;
                }

                if (Bank.contains(t -> t.getName().contains(stringTable[intTable[171]])))
                {
                    Bank.withdraw(t -> t.getName().contains(stringTable[intTable[170]]),
                            intTable[6], Bank.WithdrawMode.ITEM);
                    return;
                }
                System.out.println(stringTable[intTable[163]]);
            }

            // Holding intTable[71] without intTable[103], it uses intTable[71] on intTable[157].
            // It then calls sleepWhile with intTable[14] = 5 and a condition that stays true while
            // intTable[157] is still in the inventory.
            if (!lacksInventoryItem(intTable[71])
                    && lacksInventoryItem(intTable[103]))
            {
                System.out.println(stringTable[intTable[164]]);
                Inventory.getFirst(new int[]
                { intTable[71] })
                        .useOn(Inventory.getFirst(new int[]
                        { intTable[157] }));
                sleepWhile(intTable[14], () ->
                { return Inventory.contains(new int[]
                { intTable[157] }); });
            }
        }
    }

    /**
     * Acts only while intTable[67] is held and fewer than 3 of intTable[68] are held. It withdraws
     * one intTable[140] from the bank first if that item is missing.
     */
    private void handleProductionStage()
    {
        if (lacksInventoryItem(intTable[67]))
            return;
        if (!hasFewerThan(intTable[68], intTable[12], (intTable[0] != 0)))
            return;

        System.out.println(stringTable[intTable[139]]);

        if (lacksInventoryItem(intTable[140]))
        {
            if (!Bank.isOpen())
            {
                handleBankOpen();
                return;
            }

            if (Bank.contains(new int[]
            { intTable[140] }))
            {
                Bank.withdraw(intTable[140], intTable[6], Bank.WithdrawMode.ITEM);
                return;
            }
            System.out.println(stringTable[intTable[141]]);
        }

        // Until countInventoryItems reaches 3, it looks for an NPC whose name equals slot 72 and
        // that offers action slot 73. It interacts with that NPC using slot 56 and returns, but
        // only when the NPC is reachable and its id is not intTable[142] = 731. Any other case
        // walks to (3200, 3264, 0).
        if (!lacksInventoryItem(intTable[140])
                && isLessThan(countInventoryItems(), intTable[12]))
        {

            NPC sheep = NPCs.getNearest(npc ->
            { return npc.getName().equals(stringTable[intTable[173]])
                    && npc.hasAction(new String[]
                    { stringTable[intTable[174]] }); });

            if (sheep != null && Reachable.isInteractable(sheep)
                    && isNotEqual(sheep.getId(), intTable[142]))
            {
                sheep.interact(stringTable[intTable[143]]);
                return;
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[144], intTable[145], intTable[0]));
            }
        }

        // At exactly 3 with intTable[146] held, it clears a continuable dialog. It then returns
        // while the animation is anything other than intTable[147] = -1, so it waits until the
        // player is idle.
        if (isEqual(countInventoryItems(), intTable[12]))
        {
            if (Inventory.contains(new int[]
            { intTable[146] }))
            {
                if (Dialog.canContinue())
                {
                    Dialog.continueSpace();
                }

                if (isNotEqual(Players.getLocal().getAnimation(), intTable[147]))
                    return;

                // Opens the object named slot 57 with action slot 58 when no production menu is
                // open, then chooses option slot 59 in the same call. If the object is not
                // reachable it walks to (3210, 3214, 1).
                TileObject spinningWheel = TileObjects.getNearest(new String[]
                { stringTable[intTable[148]] });

                if (spinningWheel != null && Reachable.isInteractable(spinningWheel))
                {
                    if (!Production.isOpen())
                    {
                        spinningWheel.interact(stringTable[intTable[149]]);
                    }
                    Production.chooseOption(stringTable[intTable[150]]);

                } else
                {
                    Walker.walkTo(new WorldPoint(intTable[151], intTable[85], intTable[6]));
                }
                return;
            }
        }
    }

    /**
     * Stage 20 handler. It acts only while intTable[62] is held and neither intTable[57] nor
     * intTable[61] is. An open dialog gets a two-step continue; otherwise it uses item
     * intTable[63] on the NPC in aggie, or walks to (3086, 3259, 0).
     */
    private void handleNpcItemExchange()
    {
        if (Inventory.contains(new int[]
        { intTable[57] }))
            return;
        if (Inventory.contains(new int[]
        { intTable[61] }))
            return;
        if (!Inventory.contains(new int[]
        { intTable[62] }))
            return;

        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(
                    new DialogOption[]
                    { DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE });
            return;
        }

        System.out.println(stringTable[intTable[24]]);

        NPC aggie = NPCs.getNearest(new int[]
        { intTable[58] });

        if (aggie != null && Reachable.isInteractable(aggie))
        {
            if (Inventory.contains(new int[]
            { intTable[63] }))
            {
                Inventory.getFirst(new int[]
                { intTable[63] }).useOn(aggie);
            }
        } else
        {
            Walker.walkTo(new WorldPoint(intTable[59], intTable[60], intTable[0]));
        }
    }

    public boolean run()
    {
        // Returns false without touching the game unless the configured quest is
        // PRINCE_ALI_RESCUE.
        if (!questerConfig.quest().equals(QuesterQuest.PRINCE_ALI_RESCUE))
            return intTable[0] != 0;

        int stage = getQuestProgress();

        // Each !isNotEqual is an equality test, so the task returns false when the animation
        // equals intTable[1], [2], [3] or [4].
        if (!isNotEqual(Players.getLocal().getAnimation(), intTable[1])
                || !isNotEqual(Players.getLocal().getAnimation(), intTable[2])
                || !isNotEqual(Players.getLocal().getAnimation(), intTable[3])
                || isEqual(Players.getLocal().getAnimation(), intTable[4]))
            return intTable[0] != 0;

        if (isAtLeast(stage, intTable[5]))
        {
            // Quest complete
            return intTable[0] != 0;
        }

        System.out.println("" + stage);

        // Stages 30 and 31 share one handler. Stage 0 runs every gathering handler, sleeps
        // intTable[6] = 1, and then tries handleStage10Npc, which acts only once
        // checkPrerequisites passes. Stage 20 runs seven handlers in sequence, each guarded by its
        // own inventory checks. A stage with no case, such as 60, falls through to false.
        switch (stage)
        {
            case 0:
                runAllStages();
                sleep(intTable[6]);
                handleStage10Npc();
                return intTable[6] != 0;
            case 10:
                handleQuestNpc();
                return intTable[6] != 0;
            case 20:
                handleStage20Dialog();
                handleNpcItemExchange();
                combineItems();
                handleDialogChoice();
                handleStage40Dialog();
                handleStage31Dialog();
                handleDialogStage();
                return intTable[6] != 0;
            case 30:
                handleStage30Dialog();
                return intTable[6] != 0;
            case 31:
                handleStage30Dialog();
                return intTable[6] != 0;
            case 40:
                useItemOnNpc();
                return intTable[6] != 0;
            case 50:
                handleBankOrNpc();
                handleStage50NpcDialog();
                return intTable[6] != 0;
            case 100:
                handleStage100Dialog();
                return intTable[6] != 0;
        }
        return intTable[0] != 0;
    }

    /**
     * Returns true when the item is absent or its count is below amount. With amount 3, a count of
     * 2 gives true and a count of 3 gives false. The callers pass false as the boolean.
     */
    private boolean hasFewerThan(int itemId, int amount, boolean stack)
    {
        if (!Inventory.contains(new int[]
        { itemId }))
            return intTable[6] != 0;
        if (isAtLeast(Inventory.getCount(stack, new int[]
        { itemId }), amount))
        {
            return intTable[0] != 0;
        } else
        {
            return intTable[6] != 0;
        }
    }

    /**
     * Stage 20 handler. It acts only while intTable[57] is held and intTable[46] is not. An open
     * dialog gets an eleven-step sequence; otherwise it interacts with the NPC in aggie using slot
     * 6, or prints slot 7 and walks to (3086, 3259, 0).
     */
    private void handleDialogChoice()
    {
        if (Inventory.contains(new int[]
        { intTable[46] }))
            return;
        if (!Inventory.contains(new int[]
        { intTable[57] }))
            return;

        System.out.println(stringTable[intTable[14]]);

        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(
                    new DialogOption[]
                    { DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                            DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE,
                            DialogOption.PLAIN_CONTINUE, DialogOption.NPC_CONTINUE });
        } else
        {
            NPC aggie = NPCs.getNearest(new int[]
            { intTable[58] });

            if (aggie != null && Reachable.isInteractable(aggie))
            {
                aggie.interact(stringTable[intTable[10]]);
            } else
            {
                System.out.println(stringTable[intTable[22]]);
                Walker.walkTo(new WorldPoint(intTable[59], intTable[60], intTable[0]));
            }
        }
    }

    /**
     * Values 0 through 76 found at many indexes are stringTable slot numbers, and pairs such as 8
     * and 9 give x and y for WorldPoint targets. The array length of 178 matches the highest index
     * used, 177.
     */
    private static void initIntTable()
    {
        intTable = new int[178];
        intTable[0] = 0;
        intTable[1] = 625;
        intTable[2] = 624;
        intTable[3] = 899;
        intTable[4] = 733;
        intTable[5] = 110;
        intTable[6] = 1;
        intTable[7] = 4285;
        intTable[8] = 3299;
        intTable[9] = 3163;
        intTable[10] = 6;
        intTable[11] = 2;
        intTable[12] = 3;
        intTable[13] = 4;
        intTable[14] = 5;
        intTable[15] = 11577;
        intTable[16] = 77;
        intTable[17] = 2418;
        intTable[18] = 11579;
        intTable[19] = 3123;
        intTable[20] = 3241;
        intTable[21] = 19;
        intTable[22] = 7;
        intTable[23] = 8;
        intTable[24] = 9;
        intTable[25] = 10;
        intTable[26] = 11;
        intTable[27] = 12;
        intTable[28] = 13;
        intTable[29] = 14;
        intTable[30] = 15;
        intTable[31] = 16;
        intTable[32] = 17;
        intTable[33] = 18;
        intTable[34] = 11578;
        intTable[35] = 954;
        intTable[36] = 3126;
        intTable[37] = 3244;
        intTable[38] = 2349;
        intTable[39] = 2423;
        intTable[40] = 4274;
        intTable[41] = 3110;
        intTable[42] = 3261;
        intTable[43] = 4286;
        intTable[44] = 3288;
        intTable[45] = 3180;
        intTable[46] = 2424;
        intTable[47] = 29;
        intTable[48] = 20;
        intTable[49] = 21;
        intTable[50] = 22;
        intTable[51] = 23;
        intTable[52] = 24;
        intTable[53] = 25;
        intTable[54] = 26;
        intTable[55] = 27;
        intTable[56] = 28;
        intTable[57] = 2419;
        intTable[58] = 4284;
        intTable[59] = 3086;
        intTable[60] = 3259;
        intTable[61] = 1765;
        intTable[62] = 2421;
        intTable[63] = 1957;
        intTable[64] = 4280;
        intTable[65] = 3098;
        intTable[66] = 3258;
        intTable[67] = 1761;
        intTable[68] = 1759;
        intTable[69] = 1951;
        intTable[70] = 592;
        intTable[71] = 1929;
        intTable[72] = 1933;
        intTable[73] = 1013;
        intTable[74] = 1917;
        intTable[75] = 995;
        intTable[76] = 100;
        intTable[77] = 1312;
        intTable[78] = 3224;
        intTable[79] = 3398;
        intTable[80] = 10477;
        intTable[81] = 3206;
        intTable[82] = 3415;
        intTable[83] = 1931;
        intTable[84] = 3207;
        intTable[85] = 3214;
        intTable[86] = 1947;
        intTable[87] = 3161;
        intTable[88] = 3292;
        intTable[89] = 30;
        intTable[90] = 31;
        intTable[91] = 32;
        intTable[92] = 3164;
        intTable[93] = 3306;
        intTable[94] = 33;
        intTable[95] = 34;
        intTable[96] = 35;
        intTable[97] = 36;
        intTable[98] = 37;
        intTable[99] = 38;
        intTable[100] = 3166;
        intTable[101] = 3305;
        intTable[102] = 39;
        intTable[103] = 1925;
        intTable[104] = 40;
        intTable[105] = 879;
        intTable[106] = 3221;
        intTable[107] = 3213;
        intTable[108] = 5000;
        intTable[109] = 41;
        intTable[110] = 42;
        intTable[111] = 43;
        intTable[112] = 1511;
        intTable[113] = 26185;
        intTable[114] = 44;
        intTable[115] = 45;
        intTable[116] = 590;
        intTable[117] = 46;
        intTable[118] = 3205;
        intTable[119] = 3225;
        intTable[120] = 47;
        intTable[121] = 48;
        intTable[122] = 436;
        intTable[123] = 11161;
        intTable[124] = 49;
        intTable[125] = 3227;
        intTable[126] = 3147;
        intTable[127] = 438;
        intTable[128] = 11360;
        intTable[129] = 50;
        intTable[130] = 24009;
        intTable[131] = 3226;
        intTable[132] = 3254;
        intTable[133] = 51;
        intTable[134] = 52;
        intTable[135] = 3366;
        intTable[136] = 53;
        intTable[137] = 3189;
        intTable[138] = 3267;
        intTable[139] = 54;
        intTable[140] = 1735;
        intTable[141] = 55;
        intTable[142] = 731;
        intTable[143] = 56;
        intTable[144] = 3200;
        intTable[145] = 3264;
        intTable[146] = 1737;
        intTable[147] = -1;
        intTable[148] = 57;
        intTable[149] = 58;
        intTable[150] = 59;
        intTable[151] = 3210;
        intTable[152] = 60;
        intTable[153] = 23628;
        intTable[154] = 61;
        intTable[155] = 3276;
        intTable[156] = 3372;
        intTable[157] = 434;
        intTable[158] = 11362;
        intTable[159] = 62;
        intTable[160] = 3179;
        intTable[161] = 3368;
        intTable[162] = 63;
        intTable[163] = 64;
        intTable[164] = 65;
        intTable[165] = 3208;
        intTable[166] = 66;
        intTable[167] = 3218;
        intTable[168] = 67;
        intTable[169] = 68;
        intTable[170] = 69;
        intTable[171] = 70;
        intTable[172] = 71;
        intTable[173] = 72;
        intTable[174] = 73;
        intTable[175] = 74;
        intTable[176] = 75;
        intTable[177] = 76;
    }

    /**
     * Acts only when NPC intTable[18] is interactable, which is the same case in which
     * handleBankOrNpc stops early. It then runs the shared nineteen-step talk through
     * interactNpcOrWalk.
     */
    private void handleStage50NpcDialog()
    {
        if (!Reachable.isInteractable(NPCs.getNearest(new int[]
        { intTable[18] })))
            return;

        int npcId = intTable[18];
        WorldPoint walkTarget = new WorldPoint(intTable[19], intTable[20], intTable[0]);

        DialogOption[] dialogSequence = new DialogOption[]
        { DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE };

        interactNpcOrWalk(npcId, walkTarget, dialogSequence);
    }

    /**
     * Base64-decodes the input into UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length. For example, with a 3-character key, characters 0,
     * 1, 2 and 3 use key characters 0, 1, 2 and 0.
     */
    private static String decodeXorBase64(String encodedKey, String key)
    {
        encodedKey = new String(
                Base64.getDecoder().decode(encodedKey.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        for (char ch : encodedKey.toCharArray())
            out.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
        return String.valueOf(out);
    }

    /**
     * Acts only while intTable[73] is held, and stops once at least 3 of intTable[74] are held. An
     * open dialog first gets an amount of 1 if an input box is showing, then a four-step sequence.
     * The interaction with the NPC in bartender (action slot 22), or the walk to (3224, 3398, 0),
     * still follows in the same call.
     */
    private void handleNpcInteractStage()
    {
        if (lacksInventoryItem(intTable[73]))
            return;

        if (Inventory.contains(new int[]
        { intTable[74] }))
        {
            if (isAtLeast(Inventory.getCount(intTable[0] != 0, new int[]
            { intTable[74] }), intTable[12]))
                return;
        }

        NPC bartender = NPCs.getNearest(new int[]
        { intTable[77] });

        if (Dialog.isOpen())
        {
            if (Dialog.isEnterInputOpen())
            {
                Dialog.enterAmount(intTable[6]);
            }

            Dialog.invokeDialog(new DialogOption[]
            { DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE });
        }

        if (bartender != null && Reachable.isInteractable(bartender))
        {
            bartender.interact(stringTable[intTable[50]]);
        } else
        {
            Walker.walkTo(new WorldPoint(intTable[78], intTable[79], intTable[0]));
        }
    }

    /**
     * Stage 20 handler. It acts only while neither intTable[57] nor intTable[62] is held, and
     * talks to NPC intTable[64] near (3098, 3258, 0).
     */
    private void handleStage20Dialog()
    {
        if (Inventory.contains(new int[]
        { intTable[57] }))
            return;
        if (Inventory.contains(new int[]
        { intTable[62] }))
            return;

        int npcId = intTable[64];
        WorldPoint walkTarget = new WorldPoint(intTable[65], intTable[66], intTable[0]);

        DialogOption[] dialogSequence = new DialogOption[]
        { DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE };

        interactNpcOrWalk(npcId, walkTarget, dialogSequence);
    }

    /**
     * The three guards let it continue only while intTable[70], intTable[67] and intTable[71] are
     * all held and intTable[72] is missing.
     */
    private void handleGroundPickup()
    {
        if (lacksInventoryItem(intTable[70]))
            return;

        if (lacksInventoryItem(intTable[71])
                && !lacksInventoryItem(intTable[67]))
            return;

        if (lacksInventoryItem(intTable[67]))
            return;

        if (!lacksInventoryItem(intTable[72]))
            return;

        System.out.println(stringTable[intTable[53]]);

        // Without intTable[83], it takes the ground item named slot 26 with action slot 27, or
        // walks to (3207, 3214, 0). Once intTable[83] is held, it defers to handleDoorObjects.
        if (lacksInventoryItem(intTable[83]))
        {
            TileItem pot = TileItems.getNearest(new String[]
            { stringTable[intTable[54]] });
            if (pot != null && Reachable.isInteractable(pot))
            {
                pot.interact(stringTable[intTable[55]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[84], intTable[85], intTable[0]));
            }
        } else
        {
            handleDoorObjects();
        }
    }

    /**
     * Stage 20 handler. It acts only while intTable[38] and intTable[46] are held and intTable[39]
     * is not, and talks to NPC intTable[34] near (3126, 3244, 0) with a long sequence mixing chat
     * options and QUEST steps.
     */
    private void handleStage40Dialog()
    {
        if (!Inventory.contains(new int[]
        { intTable[38] }))
            return;
        if (!Inventory.contains(new int[]
        { intTable[46] }))
            return;
        if (Inventory.contains(new int[]
        { intTable[39] }))
            return;

        int npcId = intTable[34];
        WorldPoint walkTarget = new WorldPoint(intTable[36], intTable[37], intTable[0]);

        DialogOption[] dialogSequence = new DialogOption[]
        { DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,

                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.QUEST,
                DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE };

        interactNpcOrWalk(npcId, walkTarget, dialogSequence);
    }

    /**
     * Used for both stage 30 and stage 31. It acts only while intTable[17] is held, and talks to
     * NPC intTable[15], walking toward the same point as useItemOnNpc when that NPC is not
     * reachable.
     */
    private void handleStage30Dialog()
    {
        if (Inventory.contains(new int[]
        { intTable[17] }))
        {
            int npcId = intTable[15];
            WorldPoint walkTarget = new WorldPoint(intTable[36], intTable[37],
                    intTable[0]);

            DialogOption[] dialogSequence = new DialogOption[]
            { DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.PLAIN_CONTINUE_TWO, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAIN_CONTINUE_TWO,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE };

            interactNpcOrWalk(npcId, walkTarget, dialogSequence);
        }
    }

    /**
     * Runs in stage 0. It acts only while intTable[69] is held and fewer than 2 of intTable[63]
     * are held. It interacts with object intTable[135] using action slot 53, or walks to (3189,
     * 3267, 0).
     */
    private void handleObjectStage()
    {
        if (lacksInventoryItem(intTable[69]))
            return;
        if (!hasFewerThan(intTable[63], intTable[11], (intTable[0] != 0)))
            return;

        System.out.println(stringTable[intTable[134]]);

        if (hasFewerThan(intTable[63], intTable[11], (intTable[0] != 0)))
        {
            TileObject onion = TileObjects.getNearest(new int[]
            { intTable[135] });
            if (onion != null && Reachable.isInteractable(onion))
            {
                onion.interact(stringTable[intTable[136]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[137], intTable[138], intTable[0]));
            }
        }
    }

    /**
     * Stage 20 handler. It acts only while intTable[39] is held, and talks to NPC intTable[43]
     * near (3288, 3180, 0), which is the same NPC and point as handleQuestNpc.
     */
    private void handleStage31Dialog()
    {
        if (!Inventory.contains(new int[]
        { intTable[39] }))
            return;

        int npcId = intTable[43];
        WorldPoint walkTarget = new WorldPoint(intTable[44], intTable[45], intTable[0]);

        DialogOption[] dialogSequence = new DialogOption[]
        { DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE };

        interactNpcOrWalk(npcId, walkTarget, dialogSequence);
    }

    /**
     * Called at stage 0 after runAllStages, and does nothing until checkPrerequisites returns
     * true. An open dialog gets an amount of 1 if an input box is showing, then a six-step
     * sequence. Otherwise it interacts with the NPC in hassan using slot 11, or walks to (3299,
     * 3163, 0).
     */
    private void handleStage10Npc()
    {
        if (!checkPrerequisites())
            return;

        NPC hassan = NPCs.getNearest(new int[]
        { intTable[7] });

        if (Dialog.isOpen())
        {
            if (Dialog.isEnterInputOpen())
            {
                Dialog.enterAmount(intTable[6]);
            }
            Dialog.invokeDialog(new DialogOption[]
            { DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE

            });
        } else
        {
            if (hassan != null && Reachable.isInteractable(hassan))
            {
                hassan.interact(stringTable[intTable[26]]);
            } else
            {
                Walker.walkTo(new WorldPoint(intTable[8], intTable[9], intTable[0]));
            }
        }

    }

    /**
     * Looks only at the single tile (3208, 3221, 2), built from intTable[165], intTable[106] and
     * intTable[11], for objects named slot 66. If there are none, or one that is not reachable, it
     * walks to (3208, 3218, 2). It interacts with action slot 67 only when exactly one is found,
     * and does nothing for two or more. Callers return right after calling it, so any withdrawal
     * happens on a later call.
     */
    private void handleBankOpen()
    {
        if (Bank.isOpen())
            return;
        WorldPoint possibleBoothTile = new WorldPoint(intTable[165], intTable[106], intTable[11]);
        List<TileObject> bankBooths = TileObjects.getAt(possibleBoothTile,
                new String[]
                { stringTable[intTable[166]] });
        if (bankBooths.isEmpty())
        {
            Walker.walkTo(new WorldPoint(intTable[165], intTable[167], intTable[11]));
            return;
        }

        if (isEqual(bankBooths.size(), intTable[6]))
        {
            if (!Reachable.isInteractable(bankBooths.get(intTable[0])))
            {
                Walker.walkTo(new WorldPoint(intTable[165], intTable[167], intTable[11]));
                return;
            }
            bankBooths.get(intTable[0]).interact(stringTable[intTable[168]]);
        }

    }

    /**
     * Stage 20 handler. While both intTable[61] and intTable[62] are held, it uses the first on
     * the second, and prints slot 8 before doing so.
     */
    private void combineItems()
    {
        if (Inventory.contains(new int[]
        { intTable[61] })
                && Inventory.contains(new int[]
                { intTable[62] }))
        {
            System.out.println(stringTable[intTable[23]]);
            Inventory.getFirst(new int[]
            { intTable[61] })
                    .useOn(Inventory.getFirst(new int[]
                    { intTable[62] }));
        }
    }

}
