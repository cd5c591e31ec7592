// F01: area x price per square metre; F02: floors x price per floor
area = Float.parseFloat(feeParam.getFeeParam("area"));
floors = feeParam.getIntFeeParam("floors");
feeParam.setItemValue("F01", new Float(area * Float.parseFloat(feeParam.getFeeItem("F01", 3))));
feeParam.setItemValue("F02", new Float(floors * Float.parseFloat(feeParam.getFeeItem("F02", 3))));
feeParam.getCalculatedFeeItem();
