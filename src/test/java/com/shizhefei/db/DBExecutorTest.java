/*
 * Tests DBExecutor on the StoreExchangeCar table. The car helper inserts a row and asserts that
 * the insert succeeded; byBarcode queries rows with a where clause. The tests cover matching and
 * ordering, update by id, delete by id, a row count and dropping the table. Each test gets the
 * executor from DBExecutor.getInstance for the test application.
 */
package com.shizhefei.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.shizhefei.db.sql.SqlFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The store exchange cart's calls (ExchangeCarAdapter, StoreExchangeActivity). */
@RunWith(RobolectricTestRunner.class)
public class DBExecutorTest {
    private DBExecutor db;

    private StoreExchangeCar car(String barcode, String category) {
        StoreExchangeCar car = new StoreExchangeCar();
        car.setBarcode(barcode);
        car.setCategoryId(category);
        assertTrue(db.insert(car));
        return car;
    }

    private List<StoreExchangeCar> byBarcode(String barcode) {
        return db.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode", "=", barcode));
    }

    @Before
    public void setUp() {
        db = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void whereMatchesValuesAsTheyAreAndOrderSorts() {
        // The barcode contains a single quote, which checks that where compares the value exactly
        // as given, quote included.
        StoreExchangeCar a = car("690'1", "GPRODUCT");
        car("6902", "GPACKAGE");
        StoreExchangeCar c = car("6903", "GPRODUCT");
        // Only the two GPRODUCT rows match. The row c, inserted later, is expected first, so
        // orderBy with true gives descending id order here.
        List<StoreExchangeCar> products = db.executeQuery(SqlFactory.find(StoreExchangeCar.class)
                .where("categoryId", "=", "GPRODUCT").orderBy("id", true));
        assertEquals(2, products.size());
        assertEquals(c.getId(), products.get(0).getId());
        assertEquals("690'1", products.get(1).getBarcode());
        assertEquals(a.getId(), byBarcode("690'1").get(0).getId());
        assertTrue(byBarcode("6904").isEmpty());
    }

    @Test
    public void updateByIdChangesOnlyThatRow() {
        StoreExchangeCar a = car("6901", "GPRODUCT");
        car("6902", "GPRODUCT");
        a.setProductNum("3");
        assertTrue(db.updateById(a));
        assertEquals("3", byBarcode("6901").get(0).getProductNum());
        // The other row was never given a product number yet reads "1", and the update by id left
        // it unchanged.
        assertEquals("1", byBarcode("6902").get(0).getProductNum());
        StoreExchangeCar never = new StoreExchangeCar();
        never.setId(999);
        // No row has id 999, so updateById reports false.
        assertFalse(db.updateById(never));
    }

    @Test
    public void deleteByIdRemovesOneRowAndDropTableRemovesTheTable() {
        StoreExchangeCar a = car("6901", "GPRODUCT");
        car("6902", "GPRODUCT");
        assertTrue(db.deleteById(StoreExchangeCar.class, Integer.valueOf(a.getId())));
        assertTrue(byBarcode("6901").isEmpty());
        // One of the two inserted rows remains, which relies on the table being empty when the
        // test starts.
        assertEquals(1, db.count(StoreExchangeCar.class));
        // The drop runs as raw SQL on the helper's database, and tableIsExist then reports false.
        db.getDBHelper().getDatabase().execSQL(SqlFactory.dropTable(StoreExchangeCar.class));
        assertFalse(db.tableIsExist(StoreExchangeCar.class));
    }
}
