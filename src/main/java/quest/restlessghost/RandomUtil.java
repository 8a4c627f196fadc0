/*
 * Returns a random int from min to max inclusive by truncating.
 */
package quest.restlessghost;

class RandomUtil {
    public static int randomInt(double min, double max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }

    private RandomUtil(){}
}
