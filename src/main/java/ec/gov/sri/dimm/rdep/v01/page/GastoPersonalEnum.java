/*
 * Personal expense types that a deduction field can belong to, each with a fixed numeric code from
 * 1 to 8 in declaration order.
 */
package ec.gov.sri.dimm.rdep.v01.page;

public enum GastoPersonalEnum {
	
	VIVIENDA(1),
	SALUD(2),
	EDUCACION(3),
	ALIMENTACION(4),
	VESTIMENTA(5),
	ARTE_CULTURA(6),
	EDUCACION_ARTE(7),
	TURISMO(8);
	/**
	 * Code returned by getTipoGastoPersonal, which here equals ordinal() plus one.
	 */
	private int tipoGastoPersonal;
	
	GastoPersonalEnum(final int tipoGastoPersonal){
		this.tipoGastoPersonal = tipoGastoPersonal;
	}

	/**
	 * @return the tipoGastoPersonal
	 */
	public int getTipoGastoPersonal() {
		return tipoGastoPersonal;
	}

}
