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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Witchs Potion")
public class WitchsPotionQuester extends Task
{
    private final SquireQuesterConfig config;

    // ====================== CONSTANTS ======================
    private static final int QUEST_PROGRESS_DONE = 3;
    private static final int QUEST_PROGRESS_IN_PROGRESS = 2;
    private static final int QUEST_PROGRESS_STARTED = 1;
    private static final int QUEST_PROGRESS_NOT_STARTED = 0;

    private static final int WITCH_NPC_ID = 4619;
    private static final WorldPoint WITCH_NPC_LOCATION = new WorldPoint(2966, 3205, 0);
    private static final int CAULDRON_LOCATION_X = 2968;
    private static final int CAULDRON_LOCATION_Y = 3206;

    private static final int EYE_OF_NEWT = 221;
    private static final int ONION = 1957;
    private static final int BURNT_MEAT = 2146;
    private static final int RAW_RAT_MEAT = 2134;
    private static final int COOKED_MEAT = 2142;
    private static final int RATS_TAIL = 300;
    private static final int COINS = 995;

    private static final int SHOP_NPC_ID = 5905;
    private static final int ONION_OBJECT_ID = 3366;
    private static final int RANGE_ID = 114;
    private static final WorldPoint BANK_POINT = new WorldPoint(3091, 3245, 0);
    private static final int COINS_NEEDED = 3;

    private static String[] strings;

    static
    {
        initStringTable();
    }

    @Inject
    public WitchsPotionQuester(SquireQuesterConfig config)
    {
        this.config = config;
    }

    // ====================== ENTRY POINT ======================
    @Override
    public boolean run()
    {
        if (!config.quest().equals(QuesterQuest.WITCHS_POTION)) return false;

        int progress = getQuestProgress();

        if (progress >= QUEST_PROGRESS_DONE) return false;

        System.out.println("" + progress);

        switch(progress)
        {
            case QUEST_PROGRESS_NOT_STARTED:
            {
                runStages();
                if (Inventory.contains(ONION) && Inventory.contains(BURNT_MEAT) && Inventory.contains(EYE_OF_NEWT)) talkToQuestNpc();
                break;
            }

            case QUEST_PROGRESS_STARTED:
            {
                takeItemFromNpc();
                talkToNpc();
                break;
            }

            case QUEST_PROGRESS_IN_PROGRESS:
            {
                useCauldron();
                continueDialog();
                break;
            }

            default:
                return false;
        }
        return true;
    }

    // ====================== HELPER METHODS ======================
    private void runStages()
    {
        interactWithObject();
        collectItemsFromNpc();
        useItemOnObject();
        handleBank();
        fetchIngredient();
    }

    private void talkToQuestNpc()
    {
        interactNearestNpc(WITCH_NPC_ID, WITCH_NPC_LOCATION, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE);
    }

    private int getQuestProgress()
    {
        return Vars.getVarp(QuestVarp.QUEST_WITCHS_POTION.getId());
    }

    private void interactNearestNpc(int npcId, WorldPoint point, DialogOption... options)
    {
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(options);
            return;
        }

        NPC npc = NPCs.getNearest(npcId);

        if (npc != null && Reachable.isInteractable(npc))
        {
            npc.interact(strings[14]);
        }

        else
        {
            System.out.println(strings[15]);
            Walker.walkTo(point);
        }
    }

    private void continueDialog()
    {
        if (Dialog.canContinue())
        {
            Dialog.continueSpace();
        }
    }

    private void useCauldron()
    {
        if (Dialog.isOpen()) return;

        TileObject cauldron = TileObjects.getNearest(strings[0]);

        if (cauldron != null && Reachable.isInteractable(cauldron))
        {
            cauldron.interact(strings[1]);
        }

        else
        {
            Walker.walkTo(new WorldPoint(CAULDRON_LOCATION_X, CAULDRON_LOCATION_Y, 0));
        }
    }

    private void interactWithObject()
    {
        if (Inventory.contains(ONION)) return;

        TileObject onion = TileObjects.getNearest(ONION_OBJECT_ID);

        if (onion != null && Reachable.isInteractable(onion))
        {
            onion.interact(strings[13]);
            return;
        }

        Walker.walkTo(new WorldPoint(3189, 3267, 0));
    }

    private void useItemOnObject()
    {
        if (!Inventory.contains(ONION)) return;
        if (!Inventory.contains(RAW_RAT_MEAT) && !Inventory.contains(COOKED_MEAT)) return;

        if (Inventory.contains(BURNT_MEAT)) return;

        TileObject range = TileObjects.getNearest(RANGE_ID);

        if (range != null && Reachable.isInteractable(range))
        {
            if (Inventory.contains(RAW_RAT_MEAT))
            {
                Inventory.getFirst(RAW_RAT_MEAT).useOn(range);
            }

            else if (Inventory.contains(COOKED_MEAT))
            {
                Inventory.getFirst(COOKED_MEAT).useOn(range);
            }
        }

        else
        {
            Walker.walkTo(new WorldPoint(3211, 3215, 0));
        }
    }

    private void collectItemsFromNpc()
    {
        if (!Inventory.contains(ONION)) return;
        if (Inventory.contains(RAW_RAT_MEAT) || Inventory.contains(COOKED_MEAT)) return;

        if (Inventory.contains(BURNT_MEAT)) return;

        NPC ratNpc = NPCs.getNearest(strings[10]);
        TileItem ratMeat = TileItems.getNearest(RAW_RAT_MEAT);

        if (ratMeat != null && Reachable.isInteractable(ratMeat))
        {
            ratMeat.interact(strings[11]);
        }

        else if (ratNpc != null && Reachable.isInteractable(ratNpc) && Players.getLocal().getInteracting() == null)
        {
            ratNpc.interact(strings[12]);
        }

        else if (ratNpc == null)
        {
            Walker.walkTo(new WorldPoint(3194, 3206, 0));
        }
    }

    private void takeItemFromNpc()
    {
        if (Inventory.contains(RATS_TAIL)) return;

        NPC ratNpc = NPCs.getNearest(strings[2]);
        TileItem ratsTail = TileItems.getNearest(RATS_TAIL);
        if (ratsTail != null && Reachable.isInteractable(ratsTail))
        {
            ratsTail.interact(strings[3]);
        }

        else if (ratNpc != null && Reachable.isInteractable(ratNpc) && Players.getLocal().getInteracting() == null)
        {
            ratNpc.interact(strings[4]);
        }

        else if (ratNpc == null)
        {
            Walker.walkTo(new WorldPoint(2958, 3203, 0));
        }
    }

    private void talkToNpc()
    {
        if (!Inventory.contains(RATS_TAIL)) return;
        interactNearestNpc(WITCH_NPC_ID, WITCH_NPC_LOCATION, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void handleBank()
    {
        if (Inventory.contains(EYE_OF_NEWT)) return;
        if (!Inventory.contains(ONION) && !Inventory.contains(BURNT_MEAT)) return;

        if (Inventory.contains(COINS) && Inventory.getCount(true, COINS) >= COINS_NEEDED) return;

        if (!Bank.isOpen())
        {
            List<TileObject> banks = TileObjects.getAt(BANK_POINT, strings[8]);

            if (banks.isEmpty())
            {
                Walker.walkTo(BANK_POINT);
            }

            else if (intEquals(banks.size(), 1))
            {
                if (!Reachable.isInteractable(banks.get(0)))
                {
                    Walker.walkTo(BANK_POINT);
                }

                else
                {
                    banks.get(0).interact(strings[9]);
                }
            }
        }

        else
        {
            if (Bank.contains(COINS) && Bank.getCount(true, COINS) >= COINS_NEEDED)
            {
                Bank.withdraw(COINS, COINS_NEEDED, Bank.WithdrawMode.ITEM);
            }
        }
    }

    private void fetchIngredient()
    {
        if (Inventory.contains(EYE_OF_NEWT)) return;

        if (Inventory.contains(ONION) && Inventory.contains(BURNT_MEAT))
        {
            System.out.println(strings[6]);

            if (Shop.isOpen())
            {
                Shop.buyOne(EYE_OF_NEWT);
            }

            else
            {
                NPC shopNpc = NPCs.getNearest(SHOP_NPC_ID);
                if (shopNpc != null && Reachable.isInteractable(shopNpc))
                {
                    shopNpc.interact(strings[7]);
                }

                else
                {
                    Walker.walkTo(new WorldPoint(3014, 3258, 0));
                }
            }
            return;
        }

        System.out.println(strings[5]);
    }

    private static final String SE = "DES";

    private static String desDecrypt(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // DES keys are 8 bytes long
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8), SE);
            Cipher cipher = Cipher.getInstance(SE);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String digestKeyDecrypt(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder results = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int count = 0;
        for (char dataChar : data.toCharArray()) {
            results.append((char) (dataChar ^ keyChar[count % keyChar.length]));
            ++count;
        }
        return String.valueOf(results);
    }

    private static boolean intEquals(int i, int j)
    {
        return i == j;
    }

    private static void initStringTable()
    {
        strings = new String[16];
        strings[0] = desDecrypt("", "");
        strings[1] = xorDecode("", "");
        strings[2] = digestKeyDecrypt("", "");
        strings[3] = desDecrypt("", "");
        strings[4] = digestKeyDecrypt("", "");
        strings[5] = xorDecode("", "");
        strings[6] = digestKeyDecrypt("", "");
        strings[7] = desDecrypt("", "");
        strings[8] = desDecrypt("", "");
        strings[9] = desDecrypt("", "");
        strings[10] = digestKeyDecrypt("", "");
        strings[11] = desDecrypt("", "");
        strings[12] = digestKeyDecrypt("", "");
        strings[13] = xorDecode("", "");
        strings[14] = digestKeyDecrypt("", "");
        strings[15] = desDecrypt("", "");
    }
}
