/*
 * Holds one activity_order row, with fields matching its columns by name, for the MyBatis mapper
 * to insert and read.
 */
package cn.com.talrevex.order.center.biz.entity;

import lombok.Data;

@Data
public class ActivityOrderEntity {
  String orderNum;
  Long consumerId, appId;
  String partnerUserId;
  Long talrevexActivityId, appActivityId;
  String activityType;
  Long consumeCredits, addCredits, activityOptionId;
  String activityOptionName, activityOptionType, facePrice;
  Long appItemId, itemId, gid;
  String gtype;
  Long couponId;
  /**
   * The mapper sets the two credit statuses to 2 on success and 3 on failure, and the exchange
   * status to 1 wait, 2 success, 3 fail or 4 overdue.
   */
  Integer consumeCreditsStatus, addCreditsStatus, exchangeStatus;
  String ip, developerBizId, addCreditsDevBizId, mainOrderNum, error4admin, error4consumer, error4developer;
}
