/*
 * Finds the most frequent values in a bag of strings, reads those tied values as numbers, and
 * returns the one at the requested rank in ascending order.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class ModeAggregate implements AggregateFunction {
    @Override
    public String computeMode(String[] bag, String[] args) throws DriverException {
        ArrayList modes = new ArrayList<>();

        int rank = 1;
        if ((args != null) && (args.length > 0)) {
            // The optional first argument is a 1-based rank; text that fails to parse, or a value
            // below 1, falls back to 1.
            rank = StringUtil.parseInt(args[0], 1);
            if (rank < 1)
                rank = 1;
        }

        Hashtable occurences = new Hashtable<>();

        int maxUniqValues = 0;
        for (int i = 0; (bag != null) && (i < bag.length); i++) {
            String keyValue = bag[i];
            int frequency = 1;
            if (occurences.containsKey(keyValue)) {
                Object o1 = occurences.get(keyValue);
                // Counts are stored as Integer values and re-parsed from their text before each
                // increment.
                frequency = StringUtil.parseInt(o1.toString(), 0) + 1;
            }
            occurences.put(keyValue, frequency);
            if (frequency > maxUniqValues)
                maxUniqValues = frequency;
        }

        Enumeration keys = occurences.keys();
        while (keys.hasMoreElements()) {
            String elem = (String) keys.nextElement();
            if (maxUniqValues == StringUtil.toInt(occurences.get(elem).toString())) {
                modes.add(elem);
            }
        }

        double[] arr = new double[modes.size()];
        for (int i = 0; i < modes.size(); i++) {
            // Modes that do not parse as numbers sort as 0.0.
            arr[i] = StringUtil.parseDouble(modes.get(i).toString(), 0.0);
        }

        Arrays.sort(arr);

        // Returns an empty string when the bag is null, when every value is distinct, or when
        // there are fewer tied modes than the rank; for example, the bag 3,1,3,1,2 gives counts
        // 2,2,1 and modes 3 and 1, sorted to 1 and 3, so rank 1 returns 1 and rank 3 returns
        // empty.
        if (bag != null && occurences.size() != bag.length && arr.length >= rank)
            return StringUtil.formatNumber(arr[rank - 1]);

        return "";
    }
}
