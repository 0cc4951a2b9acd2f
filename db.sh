# MariaDB: installed when missing, started, the project's database and user created.
set -e
[ -x /usr/sbin/mariadbd ] || { apt-get update -qq; apt-get install -y -qq mariadb-server; }
service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS order_center; GRANT ALL ON order_center.* TO order_center@localhost IDENTIFIED BY 'order_center'"
