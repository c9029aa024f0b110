-- Filas de muestra para el ejemplo (y para las pruebas de la biblioteca).
INSERT INTO sso.personas (nombres, apellidos) VALUES
    ('Juan', 'Pérez'), ('María', 'Gómez'), ('Ana', 'Rodríguez');
INSERT INTO sso.usuarios_sin_password (login, id_persona)
    SELECT 'jperez', id FROM sso.personas WHERE apellidos = 'Pérez';
INSERT INTO sso.usuarios_sin_password (login, id_persona)
    SELECT 'mgomez', id FROM sso.personas WHERE apellidos = 'Gómez';
INSERT INTO sso.usuarios_sin_password (login, id_persona)
    SELECT 'arodriguez', id FROM sso.personas WHERE apellidos = 'Rodríguez';

INSERT INTO sso.areas (codep, nombre, descr_corta, descr_larga, activo, baja_fisica) VALUES
    ('DG01', 'Dirección General', 'Dirección', 'Dirección general del organismo', true, false),
    ('RH02', 'Recursos Humanos', 'Personal', 'Gestión del personal', true, false),
    ('SI03', 'Sistemas', 'Informática', 'Desarrollo y soporte de sistemas', true, false),
    ('AR04', 'Archivo Histórico', 'Archivo', 'Archivo de expedientes', false, false),
    ('CO05', 'Compras Viejas', 'Compras', 'Compras y contrataciones', true, true);

INSERT INTO public.ubicaciones_fisicas_propias (nombre) VALUES
    ('Sede Central'), ('Depósito Norte'), ('Oficina Sur');

INSERT INTO interfaz_stock.edificios (nombre, direccion, ambito) VALUES
    ('Edificio Central', 'Av. Principal 100', 'SIC'),
    ('Edificio Anexo', 'Calle 5 200', 'PAHAC'),
    ('Galpón Rural', 'Ruta 3 km 40', 'AGRI');

INSERT INTO crm.historial_caso_soporte (id_caso, fecha, mensaje, id_autor)
    SELECT 1, '02/12/2026 09:15:00', 'Se recibió el caso.', id FROM sso.usuarios_sin_password WHERE login = 'jperez';
INSERT INTO crm.historial_caso_soporte (id_caso, fecha, mensaje, id_autor)
    SELECT 1, '03/12/2026 11:40:00', 'Se reemplazó la fuente de la impresora.', id FROM sso.usuarios_sin_password WHERE login = 'mgomez';

INSERT INTO public.notificaciones (aplicacion, id_nivel, detalle, fecha, resuelto) VALUES
    ('ejemplo', 1, 'Se inició el servicio.', '2026-12-01 08:00:00', true),
    ('ejemplo', 3, 'Falló la copia de respaldo.', '2026-12-02 03:00:00', false);

INSERT INTO keyman.keywords (palabra) VALUES
    ('computadora'), ('impresora'), ('red'), ('servidor'), ('teclado');
