-- cvt3.db: unit categories and conversion factors for the com.dravelin.cvt unit converter
PRAGMA user_version=1;
BEGIN TRANSACTION;
CREATE TABLE cats(_id INTEGER PRIMARY KEY, nameEN TEXT);
INSERT INTO cats VALUES
(1,'Acceleration'),
(3,'Angle'),
(4,'Area'),
(10,'Currency'),
(11,'Electric current'),
(12,'Data storage'),
(18,'Density'),
(22,'Energy'),
(29,'Force'),
(30,'Frequency'),
(33,'Flow rate'),
(42,'Illumination'),
(45,'Length'),
(59,'Power'),
(62,'Pressure'),
(67,'Sound'),
(74,'Temperature'),
(79,'Time'),
(80,'Torque'),
(82,'Velocity'),
(87,'Volume'),
(89,'Weight'),
(90,'Number systems');
CREATE TABLE c1(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c2(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c3(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c4(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c5(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c6(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c7(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c8(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c9(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c10(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c11(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c12(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c13(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c14(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c15(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c16(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c17(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c18(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c19(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c20(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c21(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c22(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c23(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c24(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c25(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c26(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c27(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c28(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c29(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c30(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c31(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c32(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c33(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c34(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c35(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c36(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c37(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c38(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c39(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c40(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c41(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c42(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c43(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c44(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c45(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c46(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c47(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c48(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c49(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c50(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c51(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c52(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c53(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c54(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c55(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c56(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c57(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c58(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c59(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c60(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c61(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c62(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c63(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c64(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c65(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c66(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c67(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c68(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c69(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c70(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c71(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c72(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c73(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c74(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c75(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c76(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c77(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c78(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c79(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c80(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c81(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c82(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c83(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c84(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c85(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c86(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c87(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c88(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c89(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
CREATE TABLE c90(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, abbr TEXT, factor REAL, shift REAL, formular TEXT);
INSERT INTO c1 VALUES
(0,'Meter per second squared','m/s²',1,0,'x'),
(1,'Standard gravity','g0',0.10197162129779283,0,'x'),
(2,'Foot per second squared','ft/s²',3.280839895013123,0,'x'),
(3,'Gal','Gal',100,0,'x'),
(4,'Kilometer per hour per second','km/h/s',3.6,0,'x'),
(5,'Mile per hour per second','mph/s',2.236936292054402,0,'x'),
(6,'Inch per second squared','in/s²',39.37007874015748,0,'x'),
(7,'Milligal','mGal',100000,0,'x');
INSERT INTO c3 VALUES
(1,'Degree','°',1,0,'x'),
(2,'Radian','rad',0.017453292519943295,0,'x'),
(3,'Gradian','gon',1.1111111111111112,0,'x'),
(4,'Arcminute','arcmin',60,0,'x'),
(5,'Arcsecond','arcsec',3600,0,'x'),
(6,'Turn','tr',0.002777777777777778,0,'x'),
(7,'Milliradian','mrad',17.453292519943293,0,'x'),
(8,'Quadrant','quad',0.011111111111111112,0,'x'),
(9,'Microradian','µrad',17453.292519943294,0,'x');
INSERT INTO c4 VALUES
(1,'Square foot','ft²',10.763910416709722,0,'x'),
(2,'Square meter','m²',1,0,'x'),
(3,'Square kilometer','km²',1e-06,0,'x'),
(4,'Square centimeter','cm²',10000,0,'x'),
(5,'Square millimeter','mm²',1000000,0,'x'),
(6,'Hectare','ha',0.0001,0,'x'),
(7,'Are','a',0.01,0,'x'),
(8,'Acre','ac',0.0002471053814671653,0,'x'),
(9,'Square mile','mi²',3.861021585424458e-07,0,'x'),
(10,'Square yard','yd²',1.1959900463010802,0,'x'),
(11,'Square inch','in²',1550.0031000062002,0,'x'),
(12,'Square rod','rd²',0.039536861034746455,0,'x'),
(13,'Rood','ro',0.0009884215258686613,0,'x'),
(14,'Barn','b',1e+28,0,'x');
INSERT INTO c10 VALUES
(1,'US Dollar','USD',1,0,'x'),
(2,'Euro','EUR',0.94,0,'x'),
(3,'British Pound','GBP',0.79,0,'x'),
(4,'Japanese Yen','JPY',155,0,'x'),
(5,'Swiss Franc','CHF',0.9,0,'x'),
(6,'Canadian Dollar','CAD',1.37,0,'x'),
(7,'Australian Dollar','AUD',1.51,0,'x'),
(8,'Chinese Yuan','CNY',7.24,0,'x'),
(9,'Indian Rupee','INR',83.5,0,'x'),
(10,'Russian Ruble','RUB',88,0,'x'),
(11,'Brazilian Real','BRL',5.4,0,'x'),
(12,'Mexican Peso','MXN',18.2,0,'x'),
(13,'South Korean Won','KRW',1380,0,'x'),
(14,'Swedish Krona','SEK',10.6,0,'x'),
(15,'Norwegian Krone','NOK',10.7,0,'x'),
(16,'Danish Krone','DKK',6.87,0,'x'),
(17,'Polish Zloty','PLN',3.95,0,'x'),
(18,'Turkish Lira','TRY',32.5,0,'x'),
(19,'South African Rand','ZAR',18.3,0,'x'),
(20,'Hong Kong Dollar','HKD',7.81,0,'x'),
(21,'Singapore Dollar','SGD',1.35,0,'x'),
(22,'New Zealand Dollar','NZD',1.65,0,'x'),
(23,'Czech Koruna','CZK',23.2,0,'x'),
(24,'Hungarian Forint','HUF',365,0,'x'),
(25,'Israeli New Shekel','ILS',3.72,0,'x'),
(26,'Thai Baht','THB',36.5,0,'x'),
(27,'UAE Dirham','AED',3.6725,0,'x'),
(28,'Saudi Riyal','SAR',3.75,0,'x');
INSERT INTO c11 VALUES
(1,'Ampere','A',1,0,'x'),
(2,'Milliampere','mA',1000,0,'x'),
(3,'Microampere','µA',1000000,0,'x'),
(4,'Kiloampere','kA',0.001,0,'x'),
(5,'Nanoampere','nA',1000000000,0,'x'),
(6,'Abampere','abA',0.1,0,'x'),
(7,'Statampere','statA',2997924580,0,'x'),
(8,'Megaampere','MA',1e-06,0,'x');
INSERT INTO c12 VALUES
(1,'Bit','bit',8,0,'x'),
(2,'Byte','B',1,0,'x'),
(3,'Megabyte','MB',1e-06,0,'x'),
(4,'Kilobyte','kB',0.001,0,'x'),
(5,'Terabyte','TB',1e-12,0,'x'),
(6,'Petabyte','PB',1e-15,0,'x'),
(7,'Kibibyte','KiB',0.0009765625,0,'x'),
(8,'Mebibyte','MiB',9.5367431640625e-07,0,'x'),
(9,'Gibibyte','GiB',9.313225746154785e-10,0,'x'),
(10,'Tebibyte','TiB',9.094947017729282e-13,0,'x'),
(11,'Kilobit','kbit',0.008,0,'x'),
(12,'Gigabyte','GB',1e-09,0,'x'),
(13,'Megabit','Mbit',8e-06,0,'x'),
(14,'Gigabit','Gbit',8e-09,0,'x'),
(15,'Nibble','nibble',2,0,'x'),
(16,'Pebibyte','PiB',8.881784197001252e-16,0,'x'),
(17,'Exabyte','EB',1e-18,0,'x'),
(18,'Terabit','Tbit',8e-12,0,'x');
INSERT INTO c18 VALUES
(0,'Kilogram per cubic meter','kg/m³',1,0,'x'),
(1,'Gram per cubic centimeter','g/cm³',0.001,0,'x'),
(2,'Gram per liter','g/l',1,0,'x'),
(3,'Kilogram per liter','kg/l',0.001,0,'x'),
(4,'Pound per cubic foot','lb/ft³',0.06242796057614461,0,'x'),
(5,'Pound per cubic inch','lb/in³',3.612729200008369e-05,0,'x'),
(6,'Pound per gallon (US)','lb/gal',0.008345404452019332,0,'x'),
(7,'Milligram per liter','mg/l',1000,0,'x');
INSERT INTO c22 VALUES
(1,'Kilojoule','kJ',0.001,0,'x'),
(2,'Joule','J',1,0,'x'),
(3,'Megajoule','MJ',1e-06,0,'x'),
(4,'Gigajoule','GJ',1e-09,0,'x'),
(5,'Millijoule','mJ',1000,0,'x'),
(6,'Calorie','cal',0.2390057361376673,0,'x'),
(7,'Watt-hour','Wh',0.0002777777777777778,0,'x'),
(8,'Kilowatt-hour','kWh',2.7777777777777776e-07,0,'x'),
(9,'Megawatt-hour','MWh',2.7777777777777777e-10,0,'x'),
(10,'Electronvolt','eV',6.241509074460763e+18,0,'x'),
(11,'British thermal unit','BTU',0.0009478171203133172,0,'x'),
(12,'Therm','thm',9.478171203133172e-09,0,'x'),
(13,'Foot-pound','ft·lbf',0.7375621492772654,0,'x'),
(14,'Erg','erg',10000000,0,'x'),
(15,'Ton of TNT','t TNT',2.390057361376673e-10,0,'x'),
(16,'Kilocalorie','kcal',0.0002390057361376673,0,'x'),
(17,'Horsepower-hour','hp·h',3.725061359986189e-07,0,'x'),
(18,'Kiloelectronvolt','keV',6241509074460763.0,0,'x'),
(19,'Megaelectronvolt','MeV',6241509074460.763,0,'x');
INSERT INTO c29 VALUES
(1,'Newton','N',1,0,'x'),
(2,'Kilonewton','kN',0.001,0,'x'),
(3,'Dyne','dyn',100000,0,'x'),
(4,'Pound-force','lbf',0.2248089430997105,0,'x'),
(5,'Kilogram-force','kgf',0.10197162129779283,0,'x'),
(6,'Poundal','pdl',7.233013851209893,0,'x'),
(7,'Meganewton','MN',1e-06,0,'x'),
(8,'Millinewton','mN',1000,0,'x'),
(9,'Ounce-force','ozf',3.596943089595368,0,'x'),
(10,'Kip','kip',0.0002248089430997105,0,'x'),
(11,'Gram-force','gf',101.97162129779282,0,'x'),
(12,'Tonne-force','tf',0.00010197162129779283,0,'x'),
(13,'Sthene','sn',0.001,0,'x');
INSERT INTO c30 VALUES
(1,'Hertz','Hz',1,0,'x'),
(2,'Kilohertz','kHz',0.001,0,'x'),
(3,'Megahertz','MHz',1e-06,0,'x'),
(4,'Gigahertz','GHz',1e-09,0,'x'),
(5,'Terahertz','THz',1e-12,0,'x'),
(6,'Millihertz','mHz',1000,0,'x'),
(7,'Revolutions per minute','rpm',60,0,'x'),
(8,'Radians per second','rad/s',6.283185307179586,0,'x'),
(9,'Degrees per second','°/s',360,0,'x'),
(10,'Beats per minute','bpm',60,0,'x');
INSERT INTO c33 VALUES
(0,'Cubic meter per second','m³/s',1,0,'x'),
(1,'Liter per minute','l/min',60000,0,'x'),
(2,'Liter per second','l/s',1000,0,'x'),
(3,'Cubic meter per hour','m³/h',3600,0,'x'),
(4,'Gallon (US) per minute','gal/min',15850.323141488905,0,'x'),
(5,'Cubic foot per minute','ft³/min',2118.8800032893155,0,'x'),
(6,'Cubic foot per second','ft³/s',35.31466672148859,0,'x'),
(7,'Liter per hour','l/h',3600000,0,'x');
INSERT INTO c42 VALUES
(1,'Lux','lx',1,0,'x'),
(2,'Kilolux','klx',0.001,0,'x'),
(3,'Millilux','mlx',1000,0,'x'),
(4,'Phot','ph',0.0001,0,'x'),
(5,'Nox','nx',1000,0,'x'),
(6,'Lumen per square meter','lm/m²',1,0,'x'),
(7,'Lumen per square centimeter','lm/cm²',0.0001,0,'x'),
(8,'Lumen per square foot','lm/ft²',0.09290304,0,'x'),
(9,'Lumen per square inch','lm/in²',0.00064516,0,'x'),
(10,'Foot-candle','fc',0.09290304,0,'x'),
(11,'Microlux','µlx',1000000,0,'x');
INSERT INTO c45 VALUES
(1,'Meter','m',1,0,'x'),
(2,'Kilometer','km',0.001,0,'x'),
(3,'Centimeter','cm',100,0,'x'),
(4,'Millimeter','mm',1000,0,'x'),
(5,'Micrometer','µm',1000000,0,'x'),
(6,'Nanometer','nm',1000000000,0,'x'),
(7,'Mile','mi',0.0006213711922373339,0,'x'),
(8,'Yard','yd',1.0936132983377078,0,'x'),
(9,'Foot','ft',3.280839895013123,0,'x'),
(10,'Inch','in',39.37007874015748,0,'x'),
(11,'Nautical mile','nmi',0.0005399568034557236,0,'x'),
(12,'Decimeter','dm',10,0,'x'),
(13,'Light-year','ly',1.0570008340246154e-16,0,'x'),
(14,'Astronomical unit','au',6.684587122268445e-12,0,'x'),
(15,'Parsec','pc',3.240779289444365e-17,0,'x'),
(16,'Angstrom','Å',10000000000,0,'x'),
(17,'Furlong','fur',0.004970969537898671,0,'x'),
(18,'Chain','ch',0.049709695378986715,0,'x'),
(19,'Rod','rd',0.19883878151594686,0,'x'),
(20,'Fathom','ftm',0.5468066491688539,0,'x'),
(21,'Mil','mil',39370.07874015748,0,'x'),
(22,'Hand','hh',9.84251968503937,0,'x'),
(23,'Picometer','pm',1000000000000,0,'x'),
(24,'League','lea',0.000207123730745778,0,'x');
INSERT INTO c59 VALUES
(1,'Watt','W',1,0,'x'),
(2,'Kilowatt','kW',0.001,0,'x'),
(3,'Megawatt','MW',1e-06,0,'x'),
(4,'Gigawatt','GW',1e-09,0,'x'),
(5,'Milliwatt','mW',1000,0,'x'),
(6,'Microwatt','µW',1000000,0,'x'),
(7,'Terawatt','TW',1e-12,0,'x'),
(8,'Nanowatt','nW',1000000000,0,'x'),
(9,'Horsepower (metric)','PS',0.0013596216173039043,0,'x'),
(10,'Horsepower (electric)','hp(E)',0.0013404825737265416,0,'x'),
(11,'Horsepower (boiler)','hp(S)',0.00010194199500484225,0,'x'),
(12,'BTU per hour','BTU/h',3.4121416331279417,0,'x'),
(13,'BTU per minute','BTU/min',0.05686902721879903,0,'x'),
(14,'BTU per second','BTU/s',0.0009478171203133172,0,'x'),
(15,'Kilocalorie per hour','kcal/h',0.8604206500956023,0,'x'),
(16,'Kilocalorie per second','kcal/s',0.0002390057361376673,0,'x'),
(17,'Calorie per second','cal/s',0.2390057361376673,0,'x'),
(18,'Foot-pound per second','ft·lbf/s',0.7375621492772654,0,'x'),
(19,'Foot-pound per minute','ft·lbf/min',44.253728956635925,0,'x'),
(20,'Foot-pound per hour','ft·lbf/h',2655.223737398155,0,'x'),
(21,'Erg per second','erg/s',10000000,0,'x'),
(22,'Joule per second','J/s',1,0,'x'),
(23,'Joule per hour','J/h',3600,0,'x'),
(24,'Kilojoule per hour','kJ/h',3.6,0,'x'),
(25,'Ton of refrigeration','TR',0.00028434513609399515,0,'x'),
(26,'Volt-ampere','VA',1,0,'x'),
(27,'Kilovolt-ampere','kVA',0.001,0,'x'),
(28,'Megajoule per hour','MJ/h',0.0036,0,'x'),
(29,'Petawatt','PW',1e-15,0,'x'),
(30,'Horsepower (mechanical)','hp',0.001341022089595028,0,'x');
INSERT INTO c62 VALUES
(1,'Bar','bar',1e-05,0,'x'),
(2,'Pascal','Pa',1,0,'x'),
(3,'Kilopascal','kPa',0.001,0,'x'),
(4,'Megapascal','MPa',1e-06,0,'x'),
(5,'Pound per square inch','psi',0.00014503773773020924,0,'x'),
(6,'Hectopascal','hPa',0.01,0,'x'),
(7,'Millibar','mbar',100,0,'x'),
(8,'Standard atmosphere','atm',9.869232667160129e-06,0,'x'),
(9,'Technical atmosphere','at',1.0197162129779282e-05,0,'x'),
(10,'Torr','Torr',0.007500616827041697,0,'x'),
(11,'Millimeter of mercury','mmHg',0.007500615758456563,0,'x'),
(12,'Inch of mercury','inHg',0.0002952998330101009,0,'x'),
(13,'Millimeter of water','mmH2O',0.10197162129779283,0,'x'),
(14,'Inch of water','inH2O',0.004014630759755624,0,'x'),
(15,'Kilopound per square inch','ksi',1.4503773773020924e-07,0,'x'),
(16,'Pound per square foot','psf',0.02088543423315013,0,'x'),
(17,'Gigapascal','GPa',1e-09,0,'x'),
(18,'Dyne per square centimeter','dyn/cm²',10,0,'x'),
(19,'Kilogram-force per square centimeter','kgf/cm²',1.0197162129779282e-05,0,'x'),
(20,'Meter of water','mH2O',0.00010197162129779283,0,'x'),
(21,'Foot of water','ftH2O',0.00033455256331296854,0,'x');
INSERT INTO c67 VALUES
(1,'Decibel','dB',1,0,'x'),
(2,'Neper','Np',0.11512925464970229,0,'x'),
(3,'Bel','bel',0.1,0,'x'),
(4,'Decineper','dNp',1.151292546497023,0,'x');
INSERT INTO c74 VALUES
(1,'Fahrenheit','°F',1.8,255.3722222222222,'x'),
(2,'Kelvin','K',1,0,'x'),
(3,'Celsius','°C',1,273.15,'x'),
(4,'Rankine','°R',1.8,0,'x'),
(5,'Réaumur','°Ré',0.8,273.15,'x'),
(6,'Delisle','°De',-1.5,373.15,'x'),
(7,'Newton scale','°N',0.33,273.15,'x'),
(8,'Rømer','°Rø',0.525,258.8642857142857,'x');
INSERT INTO c79 VALUES
(1,'Minute','min',0.016666666666666666,0,'x'),
(2,'Second','s',1,0,'x'),
(3,'Millisecond','ms',1000,0,'x'),
(4,'Microsecond','µs',1000000,0,'x'),
(5,'Nanosecond','ns',1000000000,0,'x'),
(6,'Day','d',1.1574074074074073e-05,0,'x'),
(7,'Week','wk',1.6534391534391535e-06,0,'x'),
(8,'Month','mo',3.802648620817372e-07,0,'x'),
(9,'Year','yr',3.168873850681143e-08,0,'x'),
(10,'Picosecond','ps',1000000000000,0,'x'),
(11,'Hour','h',0.0002777777777777778,0,'x'),
(12,'Century','cent',3.168873850681143e-10,0,'x');
INSERT INTO c80 VALUES
(0,'Newton meter','N·m',1,0,'x'),
(1,'Pound-foot','lbf·ft',0.7375621492772654,0,'x'),
(2,'Pound-inch','lbf·in',8.850745791327185,0,'x'),
(3,'Kilogram-force meter','kgf·m',0.10197162129779283,0,'x'),
(4,'Dyne centimeter','dyn·cm',10000000,0,'x'),
(5,'Kilonewton meter','kN·m',0.001,0,'x'),
(6,'Ounce-force inch','ozf·in',141.61193266123496,0,'x'),
(7,'Newton centimeter','N·cm',100,0,'x');
INSERT INTO c82 VALUES
(1,'Meter per second','m/s',1,0,'x'),
(2,'Meter per minute','m/min',60,0,'x'),
(3,'Meter per hour','m/h',3600,0,'x'),
(4,'Kilometer per second','km/s',0.001,0,'x'),
(5,'Kilometer per minute','km/min',0.06,0,'x'),
(6,'Mile per hour','mph',2.236936292054402,0,'x'),
(7,'Mile per second','mi/s',0.0006213711922373339,0,'x'),
(8,'Mile per minute','mi/min',0.03728227153424004,0,'x'),
(9,'Foot per second','ft/s',3.280839895013123,0,'x'),
(10,'Foot per minute','ft/min',196.85039370078738,0,'x'),
(11,'Foot per hour','ft/h',11811.023622047243,0,'x'),
(12,'Inch per second','in/s',39.37007874015748,0,'x'),
(13,'Knot','kn',1.9438444924406046,0,'x'),
(14,'Mach (sea level)','Ma',0.0029386699579770194,0,'x'),
(15,'Speed of light','c',3.3356409519815204e-09,0,'x'),
(16,'Centimeter per second','cm/s',100,0,'x'),
(17,'Kilometer per hour','km/h',3.6,0,'x'),
(18,'Yard per second','yd/s',1.0936132983377078,0,'x'),
(19,'Millimeter per second','mm/s',1000,0,'x');
INSERT INTO c87 VALUES
(1,'Liter','l',1,0,'x'),
(2,'Milliliter','ml',1000,0,'x'),
(3,'Gallon (US)','gal',0.26417205235814845,0,'x'),
(4,'Gallon (UK)','imp gal',0.21996924829908776,0,'x'),
(5,'Cubic meter','m³',0.001,0,'x'),
(6,'Cubic centimeter','cm³',1000,0,'x'),
(7,'Cubic millimeter','mm³',1000000,0,'x'),
(8,'Cubic inch','in³',61.02374409473229,0,'x'),
(9,'Cubic foot','ft³',0.035314666721488586,0,'x'),
(10,'Cubic yard','yd³',0.001307950619314392,0,'x'),
(11,'Quart (US)','qt',1.0566882094325938,0,'x'),
(12,'Pint (US)','pt',2.1133764188651876,0,'x'),
(13,'Cup (US)','cup',4.226752837730375,0,'x'),
(14,'Fluid ounce (US)','fl oz',33.814022701843,0,'x'),
(15,'Tablespoon (US)','tbsp',67.628045403686,0,'x'),
(16,'Teaspoon (US)','tsp',202.88413621105798,0,'x'),
(17,'Quart (UK)','imp qt',0.879876993196351,0,'x'),
(18,'Pint (UK)','imp pt',1.759753986392702,0,'x'),
(19,'Fluid ounce (UK)','imp fl oz',35.19507972785405,0,'x'),
(20,'Barrel (oil)','bbl',0.006289810770432105,0,'x'),
(21,'Centiliter','cl',100,0,'x'),
(22,'Deciliter','dl',10,0,'x'),
(23,'Hectoliter','hl',0.01,0,'x'),
(24,'Cubic kilometer','km³',1e-12,0,'x'),
(25,'Acre-foot','ac ft',8.107131937899125e-07,0,'x'),
(26,'Bushel (US)','bu',0.028377593258401747,0,'x'),
(27,'Cubic decimeter','dm³',1,0,'x');
INSERT INTO c89 VALUES
(1,'Kilogram','kg',1,0,'x'),
(2,'Pound','lb',2.2046226218487757,0,'x'),
(3,'Gram','g',1000,0,'x'),
(4,'Milligram','mg',1000000,0,'x'),
(5,'Microgram','µg',1000000000,0,'x'),
(6,'Tonne','t',0.001,0,'x'),
(7,'Ounce','oz',35.27396194958041,0,'x'),
(8,'Stone','st',0.1574730444177697,0,'x'),
(9,'Short ton (US)','sh tn',0.001102311310924388,0,'x'),
(10,'Long ton (UK)','long tn',0.0009842065276110606,0,'x'),
(11,'Carat','ct',5000,0,'x'),
(12,'Grain','gr',15432.358352941432,0,'x'),
(13,'Troy ounce','oz t',32.15074656862798,0,'x'),
(14,'Troy pound','lb t',2.6792288807189983,0,'x'),
(15,'Pennyweight','dwt',643.0149313725595,0,'x'),
(16,'Hundredweight (US)','sh cwt',0.022046226218487758,0,'x'),
(17,'Hundredweight (UK)','long cwt',0.01968413055222121,0,'x'),
(18,'Dram','dr',564.3833911932866,0,'x'),
(19,'Atomic mass unit','u',6.022140762081123e+26,0,'x'),
(20,'Slug','slug',0.06852176585679176,0,'x'),
(21,'Quintal','q',0.01,0,'x');
INSERT INTO c90 VALUES
(1,'Decimal','dec',1,0,'10'),
(2,'Binary','bin',1,0,'2'),
(3,'Octal','oct',1,0,'8'),
(4,'Hexadecimal','hex',1,0,'16');
COMMIT;
