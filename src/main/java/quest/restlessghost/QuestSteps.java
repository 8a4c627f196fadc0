/*
 * Gives each quest task one action per call. It acts on the named NPC, object or ground item when
 * that can be interacted with, and otherwise walks toward a fixed spot, so repeated passes first
 * walk there and then act.
 */
package quest.restlessghost;

import net.runelite.api.DialogOption;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

/**
 * The steps a quest task takes: each acts on what is in reach, else walks to where it stands.
 */
final class QuestSteps {

    private QuestSteps() {
    }

    /** Answers the open dialog, else talks to the NPC. */
    static void talkTo(String npcName, WorldPoint spot, DialogOption... options) {
        // An open dialog is answered with the given options instead of starting a new talk, so
        // calling this on every pass carries a conversation through.
        if (Dialog.isOpen()) {
            Dialog.invokeDialog(options);
            return;
        }
        NPC npc = NPCs.getNearest(npcName);
        if (npc != null && Reachable.isInteractable(npc)) {
            npc.interact("Talk-to");
        } else {
            Walker.walkTo(spot);
        }
    }

    static void interact(String objectName, String action, WorldPoint spot) {
        TileObject object = TileObjects.getNearest(objectName);
        if (object != null && Reachable.isInteractable(object)) {
            object.interact(action);
        } else {
            Walker.walkTo(spot);
        }
    }

    static void useOn(int itemId, String objectName, WorldPoint spot) {
        // The item is looked up first but used only when the object is in reach; otherwise the
        // player walks to the spot.
        Item item = Inventory.getFirst(itemId);
        TileObject object = TileObjects.getNearest(objectName);
        if (object != null && Reachable.isInteractable(object)) {
            item.useOn(object);
        } else {
            Walker.walkTo(spot);
        }
    }

    static void take(int itemId, WorldPoint spot) {
        TileItem item = TileItems.getNearest(itemId);
        if (item != null && Reachable.isInteractable(item)) {
            item.interact("Take");
        } else {
            Walker.walkTo(spot);
        }
    }
}
