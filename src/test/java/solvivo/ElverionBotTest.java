/*
 * Before any test runs, a three-round battle is run through the Robocode control API. A listener
 * copies robot 0's per-turn snapshots, its strongest bullet power and its final results into
 * static fields. The tests only read that shared state.
 */
package solvivo;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;

// Runs one real battle of two ElverionBots and checks what the first one did, turn by turn.
public class ElverionBotTest {
	/**
	 * Holds one snapshot per ended turn across all three rounds.
	 */
	static List<IRobotSnapshot> turns = new ArrayList<IRobotSnapshot>();
	static double strongestBullet;
	static BattleResults results;

	@BeforeClass
	public static void battle() {
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent event) {
				turns.add(event.getTurnSnapshot().getRobots()[0]);
				for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
					// Owner index 0 is the same robot whose snapshots are kept.
					if (bullet.getOwnerIndex() == 0) {
						strongestBullet = Math.max(strongestBullet, bullet.getPower());
					}
				}
			}

			public void onBattleCompleted(BattleCompletedEvent event) {
				results = event.getIndexedResults()[0];
			}
		});
		// Passing true makes runBattle wait until the battle is over, so the static fields are
		// filled before any test reads them.
		engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("solvivo.ElverionBot*,solvivo.ElverionBot*")), true);
		engine.close();
	}

	@Test
	public void radarSweeps() {
		IRobotSnapshot first = turns.get(0);
		assertTrue(first.getRadarColor() == Color.RED.getRGB() && first.getGunColor() == Color.GREEN.getRGB());
		int changed = 0;
		for (int i = 1; i < turns.size(); i++) {
			if (turns.get(i).getRadarHeading() != turns.get(i - 1).getRadarHeading()) {
				changed++;
			}
		}
		// More than half the turns must show a radar move. For example, 100 snapshots need at
		// least 51 changes.
		assertTrue(changed > turns.size() / 2);
	}

	@Test
	public void aimsAndFires() {
		assertTrue(results.getBulletDamage() > 0);
		// This holds only if robot 0's strongest bullet had power exactly 1.0.
		assertTrue(strongestBullet == 1.0);
	}

	@Test
	public void sideSteps() {
		assertTrue(turns.stream().anyMatch(robot -> robot.getVelocity() > 0));
	}

	@Test
	public void backsOffWalls() {
		assertTrue(turns.stream().anyMatch(robot -> robot.getVelocity() < 0));
	}
}
