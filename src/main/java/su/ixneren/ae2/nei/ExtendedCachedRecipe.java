package su.ixneren.ae2.nei;

import codechicken.nei.PositionedStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipes with more than one output expose all of them through getResults, with the primary result
 * first.
 */
public interface ExtendedCachedRecipe {

    /**
     * @return instance represented craft result
    */
    PositionedStack getResult();

    /**
     * You can generate here new result stacks
    */
    default void generateDopResult(List<PositionedStack> stacks) {
    }

    /**
     * @return all results
    */
    default List<PositionedStack> getResults() {
        var list = new ArrayList<PositionedStack>();

        var result = getResult();
        if (result != null) list.add(result);

        // Runs after the primary result is added, so implementations find it at index 0 and should
        // append behind it.
        generateDopResult(list);

        return list;
    }
}
