/*
 * Keeps the XML element names as string constants, grouped as root header, withholding entry and
 * employee, contribution block and salary amounts. The package-private names serve only this
 * package, while the public ones can also be read by other packages.
 */
package ec.gov.sri.dimm.rdep.conversion;

/**
 * Clase auxiliar que contiene el nombre de las etiquetas que se usarán para el arbol DOM al momento de realizar la
 * transformación.
 */
public class Etiquetas {
    /**
     * Root element and header names: RUC, year, and from employer type the fields the converter
     * fills only for periods from 2023.
     */
    static final String RDEP = "rdep";
    static final String NUMERO_RUC = "numRuc";
    static final String ANIO = "anio";
    static final String TIPO_EMPLEADOR = "tipoEmpleador";
    static final String ENTE_SEGURIDAD = "enteSegSocial";
    static final String NUMERO_CARGAS =  "numCargRebGastPers";
    /**
     * DETALLES_RDEP names the container and TAG_RETENCION the element repeated once per
     * withholding; only the container is public.
     */
    public static final String DETALLES_RDEP = "retRelDep";
    static final String TAG_RETENCION = "datRetRelDep";
    static final String EMPLEADO = "empleado";
    public static final String BENEFICIO_GALAPAGOS = "benGalpg";
    public static final String ENFERMEDAD_CATASTROFICA = "enfcatastro";
    static final String TIPO_IDENTIFICACION_TRABAJADOR = "tipIdRet";
    static final String IDENTIFICACION_TRABAJADOR = "idRet";
    static final String CONTRIBUCION = "contribucion";

    /**
     * Contribution-block names for remuneration with this and other employers, exonerations,
     * months worked and the average monthly remuneration.
     */
    public static final String INGRESOS_CON_ESTE_EMPLEADOR = "remunContrEstEmpl";
    static final String INGRESOS_CON_OTROS_EMPLEADORES = "remunContrOtrEmpl";
    static final String EXONERACIONES = "exonRemunContr";
    public static final String TOTAL_DE_INGRESOS = "totRemunContr";
    static final String MESES_TRAB_ESTE_EMPLEADOR = "numMesTrabContrEstEmpl";
    static final String MESES_TRAB_OTROS_EMPLEADORES = "numMesTrabContrOtrEmpl";
    static final String TOTAL_MESES_TRABAJADOS = "totNumMesTrabContr";
    static final String REMUNERACION_MENSUAL_PROMEDIO = "remunMenPromContr";

    /**
     * Names for contribution months, the generated total, the donation tax credits and the
     * payable, assumed and retained amounts per employer.
     */
    static final String MESES_CONTRIB_ESTE_EMPLEADOR = "numMesContrGenEstEmpl";
    static final String MESES_CONTRIB_OTROS_EMPLEADORES = "numMesContrGenOtrEmpl";
    static final String TOTAL_MESES_CONTRIBUCION = "totNumMesContrGen";
    public static final String TOTAL_CONTRIBUCION_GENERADA = "totContrGen";
    public static final String CREDITO_TRIBUTARIO_ESTE_EMPLEADOR = "credTribDonContrEstEmpl";
    public static final String CREDITO_TRIBUTARIO_OTROS_EMPLEADORES = "credTribDonContrOtrEmpl";
    public static final String CREDITO_TRIBUTARIO_NO_UTILIZADO = "credTribDonContrNOEstEmpl";
    public static final String TOTAL_CREDITO_TRIBUTARIO = "totCredTribDonContr";
    public static final String CONTRIBUCION_A_PAGAR = "contrPag";
    public static final String CONTRIBUCION_ASUMIDA_ESTE_EMPLEADOR = "contrAsuEstEmpl";
    public static final String CONTRIBUCION_RETENIDA_ESTE_EMPLEADOR = "contrRetEstEmpl";
    public static final String CONTRIBUCION_ASUMIDA_OTROS_EMPLEADORES = "contrAsuOtrEmpl";
    public static final String CONTRIBUCION_RETENIDA_OTROS_EMPLEADORES = "contrRetOtrEmpl";

    /**
     * These three match the first amounts the converter sets on each withholding: suelSal,
     * sobSuelComRemu and partUtil.
     */
    public static final String SUELDOS_Y_SALARIOS = "suelSal";
    public static final String SOBRESUELDOS = "sobSuelComRemu";
    public static final String PARTICIPACION_UTILIDADES = "partUtil";

}
