/*
 * Takes one Misthalin Mystery step per pass from the quest's varbit value, returning false when
 * another quest is selected or the value is 135 or more. Checks run in a fixed order: the opening
 * talk, then the boat while on the mainland, then any dialog to continue, and only then the step
 * for the value's band.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import net.runelite.api.DialogOption;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Completing Misthalin Mystery")
public class MisthalinMysteryQuest extends Task {

    private static final int QUEST_DONE = 135;

    /** The island and its manor lie west of this line, the swamp's dock east of it. */
    private static final int ISLAND_MAX_X = 2000;

    private static final WorldPoint DOCK = new WorldPoint(3237, 3150, 0);
    private static final WorldPoint JETTY = new WorldPoint(1641, 4825, 0);
    private static final WorldPoint MANOR_DOOR = new WorldPoint(1638, 4835, 0);
    private static final WorldPoint HALL = new WorldPoint(1639, 4842, 0);
    private static final WorldPoint KITCHEN = new WorldPoint(1634, 4846, 0);
    private static final WorldPoint LIBRARY = new WorldPoint(1646, 4845, 0);
    private static final WorldPoint MUSIC_ROOM = new WorldPoint(1643, 4851, 0);
    private static final WorldPoint STUDY = new WorldPoint(1636, 4852, 0);

    private static final DialogOption[] START = {
            DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
            DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE};
    private static final DialogOption[] TALK = {
            DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
            DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE};

    private final SquireQuesterConfig config;

    @Inject
    public MisthalinMysteryQuest(SquireQuesterConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.quest().equals(QuesterQuest.MISTHALIN_MYSTERY)) {
            return false;
        }

        // The varbit is read through the static client, the one set with Static.setClient.
        int stage = Static.getClient().getVarbitValue(QuestVarbit.QUEST_MISTHALIN_MYSTERY.getId());
        if (stage >= QUEST_DONE) {
            return false;
        }

        System.out.println("[MISTHALIN_MYSTERY] - Current Progress: " + stage);

        // At value 0 the talk comes before the location check, so the quest is always started at
        // the dock.
        if (stage == 0) {
            QuestSteps.talkTo("Abigale", DOCK, START);
            return true;
        }

        // An x above 2000 means the mainland, as DOCK at 3237 shows against the manor tiles near
        // 1640, so the rowboat is boarded before any island step.
        if (Players.getLocal().getWorldLocation().getX() > ISLAND_MAX_X) {
            QuestSteps.interact("Rowboat", "Board", DOCK);
            return true;
        }

        // An open dialog is continued before any new step, so a conversation started by a step
        // below finishes over later passes.
        if (Dialog.canContinue()) {
            Dialog.continueSpace();
            return true;
        }

        // Each band of the value picks one step. For example, 45 falls under 60 and slashes the
        // kitchen painting, while 120 to 134 talk to Abigale again.
        if (stage < 10) {
            QuestSteps.interact("Barrel", "Search", JETTY);
        } else if (stage < 20) {
            QuestSteps.interact("Door", "Open", MANOR_DOOR);
        } else if (stage < 40) {
            QuestSteps.talkTo("Abigale", HALL, TALK);
        } else if (stage < 60) {
            QuestSteps.interact("Painting", "Slash", KITCHEN);
        } else if (stage < 80) {
            QuestSteps.interact("Bookcase", "Search", LIBRARY);
        } else if (stage < 100) {
            QuestSteps.interact("Piano", "Play", MUSIC_ROOM);
        } else if (stage < 120) {
            QuestSteps.interact("Fireplace", "Search", STUDY);
        } else {
            QuestSteps.talkTo("Abigale", HALL, TALK);
        }
        return true;
    }
}
