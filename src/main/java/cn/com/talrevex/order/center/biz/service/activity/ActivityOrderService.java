/*
 * Maps the activity_order table for MyBatis: one insert, lookups by order number, consumer and
 * activity, and status updates on a single order. Each statement's SQL is built by joining the
 * shared string constants, so where commas fall depends on the order in which they are joined.
 * Every update selects its row with BY_ORDER_NUM and returns true when the update count is above
 * zero, so an unknown order number yields false.
 */
package cn.com.talrevex.order.center.biz.service.activity;

import cn.com.talrevex.order.center.biz.entity.ActivityOrderEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface ActivityOrderService {

  /**
   * Prize columns with neither a leading nor a trailing comma, so callers must place commas around
   * it; a null argument writes NULL to its column.
   */
  String PRIZE = "activity_option_id=#{activityOptionId}, activity_option_name=#{activityOptionName}, activity_option_type=#{activityOptionType},"
      + " face_price=#{facePrice}, app_item_id=#{appItemId}, item_id=#{itemId}, gid=#{gid}, gtype=#{gtype}, coupon_id=#{couponId}";

  /**
   * Starts with its own comma, so it must be appended directly after another assignment, as it is
   * after PRIZE.
   */
  String ERRORS = ", error4admin=#{error4admin}, error4consumer=#{error4consumer}, error4developer=#{error4developer}";

  /**
   * Needs at least one assignment after it, followed by BY_ORDER_NUM, to make a complete
   * statement.
   */
  String UPDATE = "UPDATE activity_order SET ";

  /**
   * The leading space keeps it apart from the last assignment when the strings are joined.
   */
  String BY_ORDER_NUM = " WHERE order_num=#{orderNum}";

  /** Stores the order under a new unique number and returns it; a select for RETURNING, so the session cache is off. */
  @Select("INSERT INTO activity_order SET order_num=UUID_SHORT(), consumer_id=#{consumerId}, app_id=#{appId}, partner_user_id=#{partnerUserId},"
      + " talrevex_activity_id=#{talrevexActivityId}, app_activity_id=#{appActivityId}, activity_type=#{activityType},"
      + " consume_credits=#{consumeCredits}, add_credits=#{addCredits}, " + PRIZE + ", consume_credits_status=#{consumeCreditsStatus},"
      + " add_credits_status=#{addCreditsStatus}, exchange_status=#{exchangeStatus}, ip=#{ip}, developer_biz_id=#{developerBizId},"
      + " add_credits_dev_biz_id=#{addCreditsDevBizId}, main_order_num=#{mainOrderNum}" + ERRORS + " RETURNING order_num")
  String createOrder(ActivityOrderEntity order);

  /**
   * Returns null when no row has the number; the test then expects an empty response body.
   */
  @Select("SELECT * FROM activity_order" + BY_ORDER_NUM)
  ActivityOrderEntity findByOrderNum(String orderNum);

  /**
   * Matches only orders owned by the given consumer, so numbers that belong to someone else are
   * dropped from the result rather than reported.
   */
  @Select("<script>SELECT * FROM activity_order WHERE consumer_id=#{consumerId} AND order_num IN"
      + " <foreach collection='orderNums' item='n' open='(' separator=',' close=')'>#{n}</foreach></script>")
  List<ActivityOrderEntity> findByOrderNums(Long consumerId, List<String> orderNums);

  /**
   * Overwrites every prize column as well as the status, so the caller must pass the full prize
   * each time, not only the fields that changed.
   */
  @Update(UPDATE + "consume_credits_status=2, " + PRIZE + BY_ORDER_NUM)
  boolean consumeCreditsSuccess(String orderNum, Long activityOptionId, String activityOptionName, String activityOptionType, String facePrice,
      Long appItemId, Long itemId, Long gid, String gtype, Long couponId);

  @Update(UPDATE + "add_credits_status=2, " + PRIZE + BY_ORDER_NUM)
  boolean addCreditsSuccess(String orderNum, Long activityOptionId, String activityOptionName, String activityOptionType, String facePrice,
      Long appItemId, Long itemId, Long gid, String gtype, Long couponId);

  /**
   * Writes the three error texts next to the prize columns, and a null error argument clears its
   * column.
   */
  @Update(UPDATE + "consume_credits_status=3, " + PRIZE + ERRORS + BY_ORDER_NUM)
  boolean consumeCreditsFail(String orderNum, Long activityOptionId, String activityOptionName, String activityOptionType, String facePrice,
      Long appItemId, Long itemId, Long gid, String gtype, Long couponId, String error4admin, String error4consumer, String error4developer);

  @Update(UPDATE + "add_credits_status=3, " + PRIZE + ERRORS + BY_ORDER_NUM)
  boolean addCreditsFail(String orderNum, Long activityOptionId, String activityOptionName, String activityOptionType, String facePrice,
      Long appItemId, Long itemId, Long gid, String gtype, Long couponId, String error4admin, String error4consumer, String error4developer);

  /**
   * Only rows set to 1 are picked up by findByExpirationTime.
   */
  @Update(UPDATE + "exchange_status=1" + BY_ORDER_NUM)
  boolean exchangeStatusToWait(String orderNum);

  @Update(UPDATE + "exchange_status=2" + BY_ORDER_NUM)
  boolean exchangeStatusToSuccess(String orderNum);

  @Update(UPDATE + "exchange_status=3" + BY_ORDER_NUM)
  boolean exchangeStatusToFail(String orderNum);

  @Update(UPDATE + "exchange_status=4" + BY_ORDER_NUM)
  boolean exchangeStatusToOverdue(String orderNum);

  @Update(UPDATE + "developer_biz_id=#{developerBizId}" + BY_ORDER_NUM)
  boolean updateDeveloperBizId(String orderNum, String developerBizId);

  @Update(UPDATE + "main_order_num=#{mainOrderNum}" + BY_ORDER_NUM)
  boolean updateMainOrderNum(String orderNum, String mainOrderNum);

  /**
   * Counts every order of the consumer in one activity and type, whatever its statuses are.
   */
  @Select("SELECT COUNT(*) FROM activity_order WHERE consumer_id=#{consumerId} AND talrevex_activity_id=#{talrevexActivityId}"
      + " AND activity_type=#{activityType}")
  long findConsumerTalrevexActivityNum(Long consumerId, Long talrevexActivityId, String activityType);

  /**
   * The aliases become the map keys, for example talrevexActivityId 1 with num 1; ids with no
   * matching orders are left out of the list instead of appearing with zero.
   */
  @Select("<script>SELECT talrevex_activity_id AS talrevexActivityId, COUNT(*) AS num FROM activity_order WHERE consumer_id=#{consumerId}"
      + " AND activity_type=#{activityType} AND talrevex_activity_id IN"
      + " <foreach collection='talrevexActivityIds' item='id' open='(' separator=',' close=')'>#{id}</foreach> GROUP BY talrevex_activity_id</script>")
  List<Map<String, Object>> findConsumerTalrevexActivityNumList(Long consumerId, List<Long> talrevexActivityIds, String activityType);

  /**
   * Returns waiting orders created at or before the given time, which the database compares with
   * gmt_create as it arrives in string form.
   */
  @Select("SELECT * FROM activity_order WHERE exchange_status=1 AND activity_type=#{activityType} AND gmt_create <= #{time}")
  List<ActivityOrderEntity> findByExpirationTime(String time, String activityType);
}
