/*
 * Each radar sweep that finds a robot turns the gun toward it, then fires and moves once the gun
 * stops turning. The radar keeps spinning through a custom condition. The body turns side-on to
 * the target, and each wall hit reverses the direction of the escape move.
 */
package solvivo;

import java.awt.Color;
import java.util.Random;

import robocode.AdvancedRobot;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class ElverionBot extends AdvancedRobot {
	Random random;
	Condition conditionRadar;
	Condition conditionRotateFire;
	/**
	 * Set while an aim is pending, so further scans are ignored until the Fire event clears it.
	 */
	boolean rotateFire;
	/**
	 * Sign of the escape move: 1 goes ahead, -1 backs away.
	 */
	double escape = 1;

	public ElverionBot() {
		rotateFire = false;
		random = new Random();
	}

	// Robot main loop
	@Override
	public void run() {
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		setAdjustRadarForRobotTurn(true);
		setRadarColor(Color.RED);
		setGunColor(Color.GREEN);
		addCustomEvent(new Condition("RadarRotate") {
			public boolean test() {
				// Also true when the remaining turn is negative or zero, so the radar keeps
				// sweeping.
				return (getRadarTurnRemaining() < 1);
			}
		});
		setTurnRadarRight(30);
		while (true) {
			execute();
		}
	}

	public void onCustomEvent(CustomEvent event) {
		Condition condition = event.getCondition();
		String name = condition.getName();

		if (name.equals("Fire")) {
			rotateFire = false;
			removeCustomEvent(condition);
			// Power 1 is fixed, whatever the distance to the target.
			fire(1.0);
		} else if (name.equals("RadarRotate")) {
			setTurnRadarRight(30); // Keep rotating radar
		} else if (name.equals("MoveFromFire")) {
			removeCustomEvent(condition);
			// For example, after one wall hit escape is -1, so this backs off 50 pixels.
			setAhead(50 * escape);
		}
	}

	public void onScannedRobot(ScannedRobotEvent event) {
		if (!rotateFire) {
			rotateFire = true;
			// Bearing plus body heading gives the absolute bearing, and minus the gun heading
			// gives the turn. For example, 30 + 90 - 100 = 20 degrees right.
			setTurnGunRight(Utils.normalRelativeAngleDegrees(event.getBearing() + getHeading() - getGunHeading()));
			addCustomEvent(new Condition("Fire") {
				public boolean test() {
					return (getGunTurnRemaining() == 0);
				}
			});
			// Turn the body perpendicular to the scanned robot
			double bodyTurn = Utils.normalRelativeAngleDegrees(event.getBearing() + 90);
			// Uses the same test as Fire, so it moves once the gun is aimed.
			addCustomEvent(new Condition("MoveFromFire") {
				public boolean test() {
					return (getGunTurnRemaining() == 0);
				}
			});
			setTurnRight(bodyTurn);
		}
	}
	
	public void onHitWall(HitWallEvent event) {
		// Flips the direction of the next escape move only.
		escape = -escape;
	}
}
