-- Sample data of the stand-in phone (PhoneProvider): its contacts, call log and text messages.
-- Dates are epoch milliseconds, counted back from the moment the phone starts.
-- Phone types: 1 home, 2 mobile, 3 work. Call types: 1 incoming, 2 outgoing, 3 missed.
-- Message types: 1 received (the inbox), 2 sent.
CREATE TABLE people (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, times_contacted INTEGER,
	last_time_contacted INTEGER);
CREATE TABLE phones (_id INTEGER PRIMARY KEY, person INTEGER, type INTEGER, number TEXT);
CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER,
	name TEXT);
CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER, date INTEGER,
	type INTEGER, body TEXT);

INSERT INTO people VALUES (1, 'Alice Archer', '555-0101', 5, strftime('%s', 'now', '-1 day') * 1000);
INSERT INTO people VALUES (2, 'Bob Baker', '555-0102', 2, strftime('%s', 'now', '-3 days') * 1000);
INSERT INTO people VALUES (3, 'Carol Chen', '+1-555-0103', 0, NULL);
INSERT INTO people VALUES (4, 'Dan Dorsey', '555-0104', 1, strftime('%s', 'now', '-20 days') * 1000);

INSERT INTO phones VALUES (1, 1, 2, '555-0101');
INSERT INTO phones VALUES (2, 1, 1, '555-0111');
INSERT INTO phones VALUES (3, 2, 2, '555-0102');
INSERT INTO phones VALUES (4, 2, 3, '555-0122');
INSERT INTO phones VALUES (5, 3, 2, '+1-555-0103');
INSERT INTO phones VALUES (6, 4, 1, '555-0104');

INSERT INTO calls VALUES (1, '555-0104', strftime('%s', 'now', '-20 days') * 1000, 310, 2, 'Dan Dorsey');
INSERT INTO calls VALUES (2, '555-0102', strftime('%s', 'now', '-3 days') * 1000, 45, 1, 'Bob Baker');
INSERT INTO calls VALUES (3, '555-0199', strftime('%s', 'now', '-2 hours') * 1000, 0, 3, NULL);
INSERT INTO calls VALUES (4, '555-0101', strftime('%s', 'now', '-1 day') * 1000, 125, 1, 'Alice Archer');

INSERT INTO sms VALUES (1, 1, '5550101', 1, strftime('%s', 'now', '-2 days') * 1000, 1, 'Lunch on Friday?');
INSERT INTO sms VALUES (2, 1, '555-0101', 1, strftime('%s', 'now', '-2 days', '+5 minutes') * 1000, 2, 'Yes, at one.');
INSERT INTO sms VALUES (3, 2, '5550102', 2, strftime('%s', 'now', '-1 day') * 1000, 2, 'Running late.');
INSERT INTO sms VALUES (4, 3, '+15550103', 3, strftime('%s', 'now', '-5 hours') * 1000, 1, 'Call me back.');
