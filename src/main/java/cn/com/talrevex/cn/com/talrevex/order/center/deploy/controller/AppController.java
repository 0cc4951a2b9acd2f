/*
 * Maps a set of HTTP paths onto single calls to the activity order service, each with fixed
 * literal arguments, and returns whatever the service returns for Spring to serialize as the
 * response body. No endpoint reads request input except the JSONP one, which wraps a fixed list in
 * a caller-named function. The update and status endpoints all act on the same order number,
 * 103854330017750123.
 */
package cn.com.talrevex.cn.com.talrevex.order.center.deploy.controller;

import cn.com.talrevex.order.center.biz.entity.ActivityOrderEntity;
import cn.com.talrevex.order.center.biz.service.activity.ActivityOrderService;

import com.fasterxml.jackson.databind.util.JSONPObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a REST controller, each method's return value is written straight to the response body rather
 * than resolved as a view name.
 */
@RestController
public class AppController {

  /**
   * Field-injected by Spring and shared across all request threads handled by this controller.
   */
  @Autowired
  private ActivityOrderService activityOrderService;

  /**
   * With no method attribute, each mapping here answers GET, POST and any other HTTP method on its
   * path.
   */
  @RequestMapping("/")
  public String index() throws Exception {
    return "Welcome to examplo activity center";
  }

  @RequestMapping("/mybatis")
  public Object testMybatis() {
    final List<String> list = new ArrayList<String>();
    list.add("81511975491500289");
    list.add("77830617369050289");
    // Looks up the two order numbers above under the fixed id 1539361; /findByOrderNums below
    // makes exactly the same call.
    return activityOrderService.findByOrderNums(1539361L, list);
  }

  @RequestMapping("/createOrder")
  public Object createOrder() {
    // Every field is filled with a placeholder value so the service receives a complete entity;
    // the three status fields all start at 1.
    ActivityOrderEntity activityOrderEntity = new ActivityOrderEntity();
    activityOrderEntity.setConsumerId(123L);
    activityOrderEntity.setAppId(123L);
    activityOrderEntity.setPartnerUserId("123");
    activityOrderEntity.setTalrevexActivityId(123L);
    activityOrderEntity.setAppActivityId(123L);
    activityOrderEntity.setActivityType("test");
    activityOrderEntity.setConsumeCredits(123L);
    activityOrderEntity.setAddCredits(123L);
    activityOrderEntity.setActivityOptionId(12L);
    activityOrderEntity.setActivityOptionName("test");
    activityOrderEntity.setActivityOptionType("test");
    activityOrderEntity.setFacePrice("123");
    activityOrderEntity.setAppItemId(123L);
    activityOrderEntity.setItemId(123L);
    activityOrderEntity.setGid(123L);
    activityOrderEntity.setGtype("test");
    activityOrderEntity.setConsumeCreditsStatus(1);
    activityOrderEntity.setAddCreditsStatus(1);
    activityOrderEntity.setExchangeStatus(1);
    activityOrderEntity.setIp("127.0.0.1");
    activityOrderEntity.setCouponId(123L);
    activityOrderEntity.setDeveloperBizId("123");
    activityOrderEntity.setAddCreditsDevBizId("123");
    activityOrderEntity.setMainOrderNum("123");
    activityOrderEntity.setError4admin("test");
    activityOrderEntity.setError4consumer("test");
    activityOrderEntity.setError4developer("test");
    return activityOrderService.createOrder(activityOrderEntity);
  }

  @RequestMapping("/findByOrderNum")
  public Object findByOrderNum() {
    return activityOrderService.findByOrderNum("103854330017750123");
  }

  @RequestMapping("/consumeCreditsSuccess")
  public Object consumeCreditsSuccess() {
    // The success and failure variants share the same first ten argument positions; the two
    // failure calls below add three trailing strings.
    return activityOrderService.consumeCreditsSuccess("103854330017750123", 321L, "t", "t", "321", 321L, 321L, 321L, "321", 321L);
  }

  @RequestMapping("/addCreditsSuccess")
  public Object addCreditsSuccess() {
    return activityOrderService.addCreditsSuccess("103854330017750123", 123L, "t", "t", "123", 123L, 123L, 123L, "123", 123L);
  }

  @RequestMapping("/consumeCreditsFail")
  public Object consumeCreditsFail() {
    return activityOrderService.consumeCreditsFail("103854330017750123", 321L, "tt", "tt", "321", 321L, 321L, 321L, "321L", 321L, "tt", "tt", "tt");
  }

  @RequestMapping("/addCreditsFail")
  public Object addCreditsFail() {
    return activityOrderService.addCreditsFail("103854330017750123", 321L, "tt", "tt", "321", 321L, 321L, 321L, "321L", 321L, "tt", "tt", "tt");
  }

  /**
   * Each of the four exchange-status endpoints moves the same fixed order to one target state,
   * with no check here of its current state.
   */
  @RequestMapping("/exchangeStatusToWait")
  public Object exchangeStatusToWait() {
    return activityOrderService.exchangeStatusToWait("103854330017750123");
  }

  @RequestMapping("/exchangeStatusToSuccess")
  public Object exchangeStatusToSuccess() {
    return activityOrderService.exchangeStatusToSuccess("103854330017750123");
  }

  @RequestMapping("/exchangeStatusToFail")
  public Object exchangeStatusToFail() {
    return activityOrderService.exchangeStatusToFail("103854330017750123");
  }

  @RequestMapping("/exchangeStatusToOverdue")
  public Object exchangeStatusToOverdue() {
    return activityOrderService.exchangeStatusToOverdue("103854330017750123");
  }

  @RequestMapping("/updateDeveloperBizId")
  public Object updateDeveloperBizId() {
    return activityOrderService.updateDeveloperBizId("103854330017750123", "111");
  }

  @RequestMapping("/updateMainOrderNum")
  public Object updateMainOrderNum() {
    return activityOrderService.updateMainOrderNum("103854330017750123", "222");
  }

  @RequestMapping("/findConsumerTalrevexActivityNum")
  public Object findConsumerTalrevexActivityNum() {
    return activityOrderService.findConsumerTalrevexActivityNum(123L, 123L, "test");
  }

  @RequestMapping("/findConsumerTalrevexActivityNumList")
  public Object findConsumerTalrevexActivityNumList() {
    final List<Long> list = new ArrayList<Long>();
    list.add(1L);
    // Queries with a one-element id list holding 1, for consumer 1 and the type string "rop".
    return activityOrderService.findConsumerTalrevexActivityNumList(1L, list, "rop");
  }


  @RequestMapping("/findByOrderNums")
  public Object findByOrderNums() {
    final List<String> list = new ArrayList<String>();
    list.add("81511975491500289");
    list.add("77830617369050289");
    return activityOrderService.findByOrderNums(1539361L, list);
  }

  @RequestMapping("/findByExpirationTime")
  public Object findByExpirationTime() {
    // The expiration cutoff is passed as a text timestamp in year-month-day hour:minute:second
    // form, not as a date object, along with a type string.
    return activityOrderService.findByExpirationTime("2016-09-09 15:31:04", "rob");
  }

  @RequestMapping("/jsonpTest")
  public Object jsonpTest(String callback) {
    final List<String> list = new ArrayList<String>();
    list.add("81511975491500289");
    list.add("77830617369050289");
    // keep only identifier characters so the callback cannot inject script
    final String safeCallback = callback == null ? "callback" : callback.replaceAll("[^A-Za-z0-9_.$]", "");
    // Jackson writes this as the cleaned name followed by the JSON array in parentheses, e.g.
    // callback=a<b> is cut to "ab" and yields ab(["81511975491500289","77830617369050289"]).
    return new JSONPObject(safeCallback, list);
  }

}
