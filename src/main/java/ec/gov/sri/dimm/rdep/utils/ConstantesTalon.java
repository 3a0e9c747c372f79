/*
 * Declares only string constants, one per named value, so code that stores or reads these values
 * shares one spelling of each key instead of repeating literals. Every member of an interface is
 * implicitly public static final, so any class can use the keys by qualified name or by
 * implementing the interface. The first ten keys name the contribution totals, and the rest, from
 * nroRegistros on, form a second group.
 */
package ec.gov.sri.dimm.rdep.utils;

public interface ConstantesTalon {

	/**
	 * The key text is case-sensitive and need not match the constant name; for example,
	 * No_REGISTROS_CONTRIBUCION maps to numRegistrosContribucion.
	 */
	public static final String No_REGISTROS_CONTRIBUCION = "numRegistrosContribucion";
	public static final String INGRESOS_ESTE_EMPLEADOR = "ingresosEsteEmpleador";
	public static final String TOTAL_INGRESOS = "totalIngresos";
	public static final String TOTAL_CONTRIBUCION_GENERADA = "totalContribucion";
	public static final String CREDITO_TRIBUTARIO = "creditoTributario";
	public static final String CONTRIBUCION_A_PAGAR = "contribucionAPagar";
	public static final String CONTRIBUCION_ASUMIDA_OTROS_EMP = "contrAsumidaOtros";
	public static final String CONTRIBUCION_RETENIDA_OTROS_EMP = "contrRetenidaOtros";
	public static final String CONTRIBUCION_ASUMIDA_ESTE_EMP = "contrAsumidaEstEmp";
	public static final String CONTRIBUCION_RETENIDA_ESTE_EMP = "contrRetenidaEsteEmp";

	/**
	 * This starts the second group of keys. Every value in the interface is distinct, so no two
	 * constants collide when used as keys in the same lookup.
	 */
	public static final String NRO_REGISTROS = "nroRegistros";

	public static final String SUELDOS_SALARIOS = "sueldosSalarios";

	public static final String SOB_SUEL_COM_REMU = "sobSuelComRemu";

	public static final String OTROS_ING_REN_GRAV = "otrosIngRenGrav";

	public static final String EXO_TER_ED = "exoTerEd";

	public static final String EXO_DISCAP = "exoDiscap";

	public static final String DEDUC_VIVIENDA = "deducVivienda";

	public static final String APO_PER_IESS = "apoPerIess";

	public static final String DEDUC_ALIEMENT = "deducAliement";

	public static final String DEDUC_SALUD = "deducSalud";

	public static final String DEDUC_EDUCA = "deducEduca";

	public static final String SALARIO_DIGNO = "salarioDigno";

	public static final String FONDO_RESERVA = "fondoReserva";

	public static final String VAL_RET = "valRet";

	public static final String VAL_IMP_ASU_ESTE_EMPL = "valImpAsuEsteEmpl";

	public static final String VAL_RET_ASU_OTROS_EMPLS = "valRetAsuOtrosEmpls";

	public static final String IMP_RENT_CAUS = "impRentCaus";

	public static final String BAS_IMP = "basImp";

	public static final String ING_GRAV_CON_ESTE_EMPL = "ingGravConEsteEmpl";

	public static final String PART_UTIL = "partUtil";

	public static final String IMP_RENT_EMPL = "impRentEmpl";

	public static final String INT_GRABADOS_GENERADOS = "intGrabGen";

	public static final String APOR_PER_IESS_CON_OTROS_EMPLEADORES = "aporPerIessConOtrosEmpls";

	public static final String DECIM_CUARTO = "decimCuar";

	public static final String DECIM_TERCER = "decimTer";

	public static final String DEDUC_VESTIM = "deducVestim";

	public static final String DEDUC_ARTE_CULTURA = "deducArtycult";

	public static final String DEDUC_EDUC_ARTE_CULTURA = "deducEducartcult";

	public static final String DEDUCCION_TURISMO = "deduccionTurismo";

	public static final String REBAJA_GASTOS_PERSONALES = "rebajaGastosPersonales";

	/**
	 * A new key needs text not used by any other constant here, or two values would share one key.
	 */
	public static final String IMP_RENTA_DESPUES_REBAJA = "impRentaDespuesRebaja";
}
