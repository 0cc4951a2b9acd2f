/*
 * Starts the application with MockMvc against a seeded activity_order table and checks the raw
 * text that each endpoint returns. Before each test the class-level SQL empties the table and
 * inserts four rows, and the test transaction is rolled back at the end, so rows written by one
 * test are never seen by another.
 */
package cn.com.talrevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
@Sql(statements = {"DELETE FROM activity_order", "INSERT INTO activity_order (order_num, consumer_id, talrevex_activity_id,"
    + " activity_type, exchange_status, consume_credits_status, add_credits_status, gmt_create) VALUES"
    + " ('103854330017750123', 1, 1, 'rop', 1, 1, 1, '2016-01-01'), ('1', 1539361, 1, 'rob', 2, 1, 1, '2016-01-01'),"
    + " ('81511975491500289', 1539361, 1, 'rob', 1, 1, 1, '2016-09-09 15:31:04'),"
    + " ('77830617369050289', 2, 1, 'rob', 1, 1, 1, NOW())"})
class AppControllerTest {

  @Autowired
  private MockMvc mvc;

  private String call(String path) throws Exception {
    return mvc.perform(get(path)).andReturn().getResponse().getContentAsString();
  }

  @Test
  void welcomeJsonpAndFilter(@Autowired Filter druidFilter) throws Exception {
    assertEquals("Welcome to examplo activity center", call("/"));
    // The expected array holds the two seeded rob orders whose exchange_status is 1, and the c<b>
    // callback comes back as cb.
    assertEquals("cb([\"81511975491500289\",\"77830617369050289\"])", call("/jsonpTest?callback=c<b>"));
    assertEquals(false, druidFilter.isLoggable(new LogRecord(Level.SEVERE, "x")));
  }

  @Test
  void ordersAndCounts() throws Exception {
    // The && means the equality check runs only when the first number is all digits; the two later
    // calls must then return different numbers.
    assertEquals(true, call("/createOrder").matches("\\d+") && !call("/createOrder").equals(call("/createOrder")));
    assertEquals("3", call("/findConsumerTalrevexActivityNum"));
    assertEquals("[{\"talrevexActivityId\":1,\"num\":1}]", call("/findConsumerTalrevexActivityNumList"));
    assertEquals(true, call("/findByOrderNum").contains("\"activityType\":\"rop\""));
    // Exactly one object must come back, namely the row created 2016-09-09, which is the only
    // seeded rob row that is both waiting and dated in the past.
    assertEquals(true, call("/mybatis").matches("\\[\\{\"orderNum\":\"81511975491500289\"[^}]*}]"));
    assertEquals(call("/mybatis"), call("/findByOrderNums"));
    assertEquals(call("/mybatis"), call("/findByExpirationTime"));
  }

  @Test
  void updates(@Autowired JdbcTemplate db) throws Exception {
    // Each step gives the route and then the expected consumer-1 row: consume, add and exchange
    // statuses, gtype, error4admin, developer_biz_id and main_order_num. CONCAT_WS skips NULL
    // columns, so early steps have fewer fields. The steps run in order, each on the state left by
    // the one before.
    for (String step : ("consumeCreditsSuccess 2 1 1 321,addCreditsFail 2 3 1 321L tt,consumeCreditsFail 3 3 1 321L tt,addCreditsSuccess 3 2 1 123 tt,"
        + "exchangeStatusToSuccess 3 2 2 123 tt,exchangeStatusToFail 3 2 3 123 tt,exchangeStatusToOverdue 3 2 4 123 tt,exchangeStatusToWait 3 2 1 123 tt,"
        + "updateDeveloperBizId 3 2 1 123 tt 111,updateMainOrderNum 3 2 1 123 tt 111 222").split(",")) {
      final String route = step.split(" ")[0];
      assertEquals("true", call("/" + route));
      // Only the seeded row with consumer_id 1 matches, and the route is passed as the first value
      // so that the string can be compared with the whole step.
      assertEquals(step, db.queryForObject("SELECT CONCAT_WS(' ', ?, consume_credits_status, add_credits_status, exchange_status, gtype,"
          + " error4admin, developer_biz_id, main_order_num) FROM activity_order WHERE consumer_id=1", String.class, route));
    }
    db.update("DELETE FROM activity_order");
    // With the table empty the update matches no row and returns false, and the lookup returns an
    // empty body, so the two joined together read just false.
    assertEquals("false", call("/consumeCreditsFail") + call("/findByOrderNum"));
  }
}
