package rs.dalmeria.prolomvoda;

import android.content.Intent;

import org.junit.Test;

import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.prolomvoda.intro.IntroActivity;

import static org.junit.Assert.assertEquals;

public class SplashTest extends AppTestBase {

    /** J1: a fresh start syncs, stores the synced content and routes to the intro. */
    @Test
    public void freshStartSyncsAndRoutesToIntro() throws Exception {
        Intent next = startThroughSplash();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, SyncStorage.getIntro(mApp).size());
        assertEquals(4, SyncStorage.getIndications(mApp).size());
    }
}
