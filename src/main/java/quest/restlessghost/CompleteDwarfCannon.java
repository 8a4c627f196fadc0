/*
 * Takes one step of Dwarf Cannon per pass, chosen from the quest's varp value. It returns false,
 * letting the pass move on to the next task, when another quest is selected or the value has
 * reached 11. Otherwise it performs one step through QuestSteps and returns true, which ends the
 * pass. Where a stage needs two steps, the player's plane, position or inventory picks which one.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import net.runelite.api.DialogOption;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Completing Dwarf Cannon")
public class CompleteDwarfCannon extends Task {

    private static final int QUEST_DONE = 11;

    private static final int DWARF_REMAINS = 0;
    private static final int RAILING = 14;

    /** Caves lie this far north of the land above them. */
    private static final int UNDERGROUND_Y = 6400;

    private static final WorldPoint LAWGOF = new WorldPoint(2567, 3460, 0);
    private static final WorldPoint RAILINGS = new WorldPoint(2557, 3457, 0);
    private static final WorldPoint WATCHTOWER = new WorldPoint(2570, 3441, 0);
    private static final WorldPoint WATCHTOWER_TOP = new WorldPoint(2570, 3443, 2);
    private static final WorldPoint CAVE_ENTRANCE = new WorldPoint(2624, 3393, 0);
    private static final WorldPoint LOLLK = new WorldPoint(2571, 9850, 0);
    private static final WorldPoint CANNON = new WorldPoint(2563, 3462, 0);
    private static final WorldPoint NULODION = new WorldPoint(3012, 3453, 0);

    /**
     * Each array is the run of dialog choices that talkTo answers an open dialog with. START picks
     * the first chat option once, while REPORT only continues.
     */
    private static final DialogOption[] START = {
            DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
            DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE};
    private static final DialogOption[] REPORT = {
            DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
            DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE};

    private final SquireQuesterConfig config;

    @Inject
    public CompleteDwarfCannon(SquireQuesterConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.quest().equals(QuesterQuest.DWARF_CANNON)) {
            return false;
        }

        int stage = Vars.getVarp(QuestVarp.QUEST_DWARF_CANNON.getId());
        // Any value of 11 or more counts as done, so later values also stop the task.
        if (stage >= QUEST_DONE) {
            return false;
        }

        System.out.println("[DWARF_CANNON] - Current Progress: " + stage);

        WorldPoint here = Players.getLocal().getWorldLocation();
        switch (stage) {
            case 0:
                QuestSteps.talkTo("Captain Lawgof", LAWGOF, START);
                break;
            case 1:
                // While the railing item is held, it is used on the damaged railing; without it,
                // the step talks to the captain.
                if (Inventory.contains(RAILING)) {
                    QuestSteps.useOn(RAILING, "Damaged railing", RAILINGS);
                } else {
                    QuestSteps.talkTo("Captain Lawgof", LAWGOF, REPORT);
                }
                break;
            case 3:
                // Any plane below the watchtower top's plane 2 means climbing first; once on plane
                // 2, the remains are taken.
                if (here.getPlane() < WATCHTOWER_TOP.getPlane()) {
                    QuestSteps.interact("Ladder", "Climb-up", WATCHTOWER);
                } else {
                    QuestSteps.take(DWARF_REMAINS, WATCHTOWER_TOP);
                }
                break;
            case 4:
                if (here.getPlane() > 0) {
                    QuestSteps.interact("Ladder", "Climb-down", WATCHTOWER_TOP);
                } else {
                    QuestSteps.talkTo("Captain Lawgof", LAWGOF, REPORT);
                }
                break;
            case 5:
                // A y above 6400 marks the caves, as the crate spot at 9850 and the entrance at
                // 3393 show. The crate is searched only once the player is inside; before that,
                // the player is sent in.
                if (here.getY() > UNDERGROUND_Y) {
                    QuestSteps.interact("Crate", "Search", LOLLK);
                } else {
                    QuestSteps.interact("Cave entrance", "Enter", CAVE_ENTRANCE);
                }
                break;
            case 7:
                QuestSteps.interact("Broken multicannon", "Inspect", CANNON);
                break;
            case 9:
                QuestSteps.talkTo("Nulodion", NULODION, REPORT);
                break;
            // Values without a case of their own, such as 2, 6, 8 or 10, land here and talk to the
            // captain with the reporting dialog.
            default:
                QuestSteps.talkTo("Captain Lawgof", LAWGOF, REPORT);
                break;
        }
        return true;
    }
}
