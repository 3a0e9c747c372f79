package ec.gov.sri.dimm.rdep.validacion;

import ec.gob.sri.dimm.api.modelo.validacion.ResultadoValidacion;
import ec.gov.sri.dimm.rdep.dto.Contribucion;
import ec.gov.sri.dimm.rdep.validacion.utils.SchemaVersion;

import java.io.File;

/**
 * Interfaz con los metodos para validar la informacion
 * 
 *
 */
public interface ValidadorAnexo {

    /**
     * Absolute XPath from the document root to each datRetRelDep node, so it only matches when
     * rdep is the root element.
     */
    public static final String XPATH_RETENCIONES = "/rdep/retRelDep/datRetRelDep";
    /**
     * Relative prefix whose trailing slash is required, because the schema paths below concatenate
     * the file name straight onto it.
     */
    public static final String SCHEMA_PATH = "schemas/";

    /**
     * These paths call getFileName(), so they are computed once when the interface is initialized
     * rather than inlined at compile time.
     */
    public static final String SCHEMA_VERSION_UNIFICADA = SCHEMA_PATH + SchemaVersion.VERSION_05.getFileName();
    public static final String SCHEMA_VERSION_DESDE_2017 = SCHEMA_PATH + SchemaVersion.VERSION_06.getFileName();
    public static final String SCHEMA_VERSION_DESDE_2018 = SCHEMA_PATH + SchemaVersion.VERSION_07.getFileName();
    public static final String SCHEMA_VERSION_PERIODO_2020_2021 = SCHEMA_PATH + SchemaVersion.VERSION_08.getFileName();
    public static final String SCHEMA_VERSION_PERIODO_2022 = SCHEMA_PATH + SchemaVersion.VERSION_09.getFileName();
    public static final String SCHEMA_VERSION_PERIODO_2023 = SCHEMA_PATH + SchemaVersion.VERSION_10.getFileName();

    /**
     * Valida la informacion del archivo xml mediante los test
     * basicos.
     *
     * @return
     */
    public ResultadoValidacion validarInformacion();

    /**
     * Valida la informacion del archivo xml contra el esquema XSD.
     *
     * @param esquema
     *
     * @return objeto con el resultado
     */
    public ResultadoValidacion validarEsquema(File esquema);


    /**
     * Validacion de los datos de las contribuciones de cada relación de
     * dependencia
     *
	 * @param contribucion
     *
     * @return objeto con el resultado de la validación
     */
    public ResultadoValidacion validarDatosContribucion(Contribucion contribucion);


}
