/*
 * Redeems an old school bond from the inventory, but only when the configured quest is the
 * membership upgrade and the membership-days varp is not positive. Each guard returns false, so a
 * true result means the Redeem interaction was issued on this pass.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Upgrading To Members")
public class UpgradeMembersTask extends Task {

    private static final int OLD_SCHOOL_BOND = 13190;
    private static final int OLD_SCHOOL_BOND_UNTRADEABLE = 13192;

    private final SquireQuesterConfig config;

    @Inject
    public UpgradeMembersTask(SquireQuesterConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.quest().equals(QuesterQuest.UPGRADE_MEMBERS)) {
            return false;
        }

        if (Vars.getVarp(QuestVarp.MEMBERSHIP_DAYS.getId()) > 0) {
            return false;
        }

        // Either bond id counts. Null means neither kind is held, so nothing is redeemed.
        Item bond = Inventory.getFirst(OLD_SCHOOL_BOND, OLD_SCHOOL_BOND_UNTRADEABLE);
        if (bond == null) {
            return false;
        }

        bond.interact("Redeem");
        return true;
    }
}
