-- Seed of the stand-in server's SQL database (requests 202, 204, 205).
CREATE TABLE CLIENT (CODE VARCHAR(10) PRIMARY KEY, NOM VARCHAR(40), VILLE VARCHAR(40));
INSERT INTO CLIENT VALUES ('C1', 'Acme', 'Paris');
INSERT INTO CLIENT VALUES ('C2', 'Beta', 'Lyon');
INSERT INTO CLIENT VALUES ('C3', 'Gamma', 'Nantes');
