package com.zaltevio.inscriptionuimodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaltevio.inscriptionuimodule.db.LinesDatabase;
import com.zaltevio.inscriptionuimodule.model.LinesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.LinesDao;

/** A teleprompter script saved through the app's Room database (generated LinesDatabase_Impl) and read back. */
@RunWith(RobolectricTestRunner.class)
public class LinesDatabaseTest {

    @Test
    public void savedLineIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // LinesDatabase allows main-thread queries, as the app's screens call the DAO directly.
        LinesDao dao = LinesDatabase.Companion.getDatabase(context).getLinesDao();

        LinesBean bean = LinesBean.getLinesBean("Opening", "Hello and welcome to the show.");
        long id = dao.insert(bean);
        assertTrue(id > 0);

        LinesBean read = dao.getById((int) id);
        assertNotNull(read);
        assertEquals("Opening", read.getTitle());
        assertEquals("Hello and welcome to the show.", read.getContent());
        assertEquals(25, read.getTextSize());
        assertEquals(1, dao.getAll().size());
    }
}
