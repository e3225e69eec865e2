/*
 * Eases a sword slash by its age: sweep rises over the first SWEEP_END, then visibility fades as
 * recovery eases toward DURATION.
 */
package zallevio.cultivation.client;

final class SwordSlashTimeline {
    static final int SWEEP_END = 4;
    static final int DURATION = 10;

    private SwordSlashTimeline() {}

    static double sweep(double age) {
        // Offset by one, so age 0 already reads 0.25 and eases to 0.15625.
        return smooth(range(age + 1.0, 0.0, SWEEP_END));
    }

    static double recovery(double age) {
        return smooth(range(age, SWEEP_END, DURATION));
    }

    static double visibility(double age) {
        if (age < 0.0 || age > DURATION) {
            return 0.0;
        }
        if (age <= SWEEP_END) {
            return 1.0;
        }
        // The fade mirrors recovery, so age 7 gives 0.5.
        return 1.0 - recovery(age);
    }

    // Position of age within [start, end], clamped to 0..1.
    private static double range(double age, double start, double end) {
        if (end <= start) {
            // An empty span acts as a step at end.
            return age >= end ? 1.0 : 0.0;
        }
        return Math.max(0.0, Math.min(1.0, (age - start) / (end - start)));
    }

    // Smoothstep easing.
    private static double smooth(double value) {
        return value * value * (3.0 - 2.0 * value);
    }
}
