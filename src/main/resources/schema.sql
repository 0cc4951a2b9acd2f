-- credits statuses: 1 processing, 2 success, 3 fail; exchange_status: 1 wait, 2 success, 3 fail, 4 overdue
CREATE TABLE IF NOT EXISTS activity_order (
  order_num varchar(32) PRIMARY KEY,
  consumer_id bigint, app_id bigint, partner_user_id text,
  talrevex_activity_id bigint, app_activity_id bigint, activity_type text,
  consume_credits bigint, add_credits bigint,
  activity_option_id bigint, activity_option_name text, activity_option_type text, face_price text,
  app_item_id bigint, item_id bigint, gid bigint, gtype text, coupon_id bigint,
  consume_credits_status int, add_credits_status int, exchange_status int,
  ip text, developer_biz_id text, add_credits_dev_biz_id text, main_order_num text,
  error4admin text, error4consumer text, error4developer text,
  gmt_create datetime DEFAULT CURRENT_TIMESTAMP
);
