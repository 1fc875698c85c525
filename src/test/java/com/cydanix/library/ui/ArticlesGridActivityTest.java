/*
 * Opens ArticlesGridActivity with IntentActions intents against StubServer and compares the
 * visible texts of R.id.home_feed_list with the wiki's data. It reuses click, texts and waitFor
 * from HomeTabsTest. open() builds a fresh activity each time, replaces grid and waits until the
 * given texts show, so shown() and the started-intent checks always read the newest screen.
 */
package com.cydanix.library.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cydanix.commons.model.WikiData;
import com.cydanix.library.R;
import com.cydanix.library.util.IntentActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.cydanix.singlewikia.ui.homefeed.HomeTabsTest.click;
import static com.cydanix.singlewikia.ui.homefeed.HomeTabsTest.texts;
import static com.cydanix.singlewikia.ui.homefeed.HomeTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 16: the articles grids list what the stand-in's data holds, and their rows open. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesGridActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Wiki id 831 with this domain and language selects the wiki whose pages, categories and
     * curated sections are listed below.
     */
    private final WikiData wiki = new WikiData(831, "wiki.cydanix.com", "en");
    private ArticlesGridActivity grid;

    @Before
    public void start() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private View open(Intent intent, String... shown) throws Exception {
        grid = Robolectric.buildActivity(ArticlesGridActivity.class, intent).setup().get();
        View list = grid.findViewById(R.id.home_feed_list);
        waitFor(list, shown);
        return list;
    }

    private String shown() {
        return texts(grid.findViewById(R.id.home_feed_list), new ArrayList<String>()).toString();
    }

    @Test
    public void gridsListHotPagesCategoriesAndCuratedContent() throws Exception {
        // The hot pages grid lists articles and a category entry in server order under the title
        // "Popular pages".
        open(IntentActions.getHotArticlesGridIntent(app, wiki), "Lightning Spell");
        assertEquals("[Barbarian, Archer, Town Hall, Category:Troops, Lightning Spell]", shown());
        assertEquals("Popular pages", grid.getTitle().toString());
        open(IntentActions.getCuratedContentGridIntent(app, wiki), "Spells");
        assertEquals("[Troops, Buildings, Spells]", shown());
        assertEquals("Featured", grid.getTitle().toString());

        // A curated section lists its items, and clicking its "Spells" entry starts another grid
        // with the "category" extra "Spells".
        click(open(IntentActions.getSectionIntent(app, wiki, "Spells", "Spells"), "Lightning Spell", "Spells"), "Spells");
        Intent category = shadowOf(grid).getNextStartedActivity();
        assertEquals("Spells", category.getStringExtra("category"));
        // That category intent shows the category's articles, and clicking one starts the article
        // screen with the "articleTitle" extra.
        click(open(category, "Lightning Spell"), "Lightning Spell");
        assertEquals("Lightning Spell", shadowOf(grid).getNextStartedActivity().getStringExtra("articleTitle"));
        open(IntentActions.getCategoryIntent(app, wiki, "Troops"), "Archer");
        assertEquals("[Barbarian, Archer]", shown());

        // An unknown section shows its error text outside the list, so the wait targets
        // android.R.id.content.
        open(IntentActions.getSectionIntent(app, wiki, "None", "None"));
        waitFor(grid.findViewById(android.R.id.content), "Could not load the list");
    }
}
